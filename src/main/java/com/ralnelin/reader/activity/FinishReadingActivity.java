package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.c_2;
import com.minggo.pluto.logic.a_2;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.GuessBookAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 读完推荐：读完本书后推荐的书籍
 */
public class FinishReadingActivity extends BaseActivity implements c_2.d {
    @AutoBundleField
    public BookInfo bookInfo;

    private final List<BookInfo> books = new ArrayList<>();
    private GuessBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar))
                .setTitle(getString(R.string.finish_recommend_tv, bookInfo.bookName)).build();
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GuessBookAdapter(this, books);
        adapter.a((c_2.d) this);
        rv.setAdapter(adapter);
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        new a_2<>(handler, BookInfo.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.BookEndRecommendParam.class).a(RequestParams.createParams())
                .a("bookId", bookInfo.bookId).d();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_BookEndRecommend && MessageUtils.hasList(msg)) {
            books.clear();
            adapter.a(MessageUtils.getList(msg), false);
        }
    }

    @Override
    public void a(View view, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", books.get(position));
        startActivity(intent);
    }
}
