/*
 * Shows discounted books in a pull-to-refresh list and opens a book's detail screen when one is
 * tapped. onCreate shows the loading view, and initViews hooks up refresh and then calls onRefresh
 * directly to start the first BookDiscountTask. handleMessage replaces or extends books with the
 * reply, stops the spinner, and either creates the adapter on first use or notifies it afterwards.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookDiscountListAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.BookDiscountTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动价书籍列表
 */
public class BookDiscountListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.lv_book_store) ListView bookStoreLv;
    @BindView(R.id.swl_Refresh) SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.v_loading) View loadingV;

    private List<BookInfo> books = new ArrayList<>();
    private BookDiscountListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_discount);
        ButterKnife.bind(this);
        ViewUtils.visible(loadingV);

        initViews();
    }

    private void initViews() {
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        // setRefreshing is posted to run once the layout is ready, while the request itself starts
        // right away through the direct onRefresh call below.
        swl_Refresh.post(new Runnable() {
            @Override
            public void run() {
                swl_Refresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void loadBooks(){
        // Each call requests page 1 with 100 items; nothing pages further, so every refresh
        // fetches the same range.
        new BookDiscountTask(handler, 1, 100).execute();
    }


    private void updateList(){
        if(adapter == null){
            adapter = new BookDiscountListAdapter(this, books);
            bookStoreLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case BookDiscountTask.MSG_DISCOUNT_LIST:
                List<BookInfo> bookInfos = MessageUtils.getList(msg);
                // A null or empty reply leaves books untouched but still stops the spinner and
                // calls updateList, so the first reply creates the adapter even when it brings no
                // books.
                if(msg.obj == null || bookInfos.isEmpty()) {
                    //请求失败或结束
                }else {
                    // Old items are dropped only while the refresh indicator is on; otherwise the
                    // new items are appended.
                    if(swl_Refresh.isRefreshing())
                        books.clear();
                    books.addAll(bookInfos);
                }
                swl_Refresh.setRefreshing(false);
                updateList();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadBooks();
    }

    @OnItemClick(R.id.lv_book_store)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to books.size() opens nothing; for example, with 3 books, position 3 is
        // skipped.
        if(books.size() != position) {
            Intent intent = new Intent();
            intent.putExtra("bookInfo", books.get(position));
            intent.setClass(this, BookDetailActivity.class);
            startActivity(intent);
        }
    }
}
