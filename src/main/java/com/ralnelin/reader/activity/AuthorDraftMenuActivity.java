package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralnelin.reader.R;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 作品草稿箱：草稿章节列表与写新章节
 */
public class AuthorDraftMenuActivity extends AuthorMenuActivity implements View.OnClickListener {
    private static final int REQUEST_WRITE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button write = (Button) findViewById(R.id.btn_ScreenAction);
        write.setText(R.string.adapter_WorksWrite);
        write.setOnClickListener(this);
        ViewUtils.visible(write);
    }

    @Override
    protected int getTitleRes() {
        return R.string.sc_author_draft;
    }

    @Override
    protected Class<?> getListParam() {
        return MyParam.AuthorDraftMenuListParam.class;
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(AuthorWriteActivityAutoBundle.createIntentBuilder(bookId).createIntent(this), REQUEST_WRITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            onRefresh();
        }
    }
}
