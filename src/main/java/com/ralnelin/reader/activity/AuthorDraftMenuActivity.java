/*
 * Reuses the AuthorMenuActivity list screen to show a book's draft chapters. Overriding
 * getTitleRes and getListParam changes the title and the list request. Because the inherited
 * onItemClick compares getListParam with the draft class, tapping a row opens the writer in draft
 * mode. This screen adds a write button for a new chapter and a long press that deletes a draft
 * after confirmation. Delete replies are handled here; all other messages go to the parent.
 */
package com.ralnelin.reader.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minggo.pluto.logic.RequestBuilder;
import com.minggo.pluto.model.Result;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 作品草稿箱：草稿章节列表与写新章节，点草稿打开，长按删除
 */
public class AuthorDraftMenuActivity extends AuthorMenuActivity implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemLongClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button write = (Button) findViewById(R.id.btn_ScreenAction);
        write.setText(R.string.adapter_WorksWrite);
        write.setOnClickListener(this);
        ViewUtils.visible(write);
        // The parent's onCreate has already created adapter, so the long-click listener can be
        // attached here.
        adapter.setOnRecyclerViewItemLongClickListener(this);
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
        // Only bookId is passed, with no menuId. Using REQUEST_WRITE lets the parent's
        // onActivityResult refresh the list and pass RESULT_OK upward once a new chapter is saved.
        startActivityForResult(AuthorWriteActivityAutoBundle.createIntentBuilder(bookId).createIntent(this), REQUEST_WRITE);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // The item is captured now, so the dialog deletes the row that was pressed even if the
        // list reloads while the dialog is open.
        final AuthorMenu menu = menus.get(position);
        new AlertDialog.Builder(this).setMessage(getString(R.string.sc_author_draft_delete, menu.getMenuName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new RequestBuilder<>(handler, Result.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                                .setParamClass(MyParam.AuthorDelMenuDraftParam.class).addParams(RequestParams.createParams())
                                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).addParam("menuId", menu.getMenuId()).execute();
                    }
                }).show();
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_AuthorDelMenuDraft) {
            if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                // The list is reloaded from the server rather than the row being removed locally,
                // so it shows what the server now holds.
                onRefresh();
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
