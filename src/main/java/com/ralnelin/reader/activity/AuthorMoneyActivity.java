/*
 * Lists an author's income records for one book as text rows. onCreate binds bookId, sets up a
 * plain list whose error view shows while the list is empty, and fires a network-only list
 * request; handleMessage receives the BookPay list and appends one formatted row per record to the
 * adapter.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.List;

/**
 * 作品稿费：按时间列出收入
 */
public class AuthorMoneyActivity extends BaseActivity {
    /**
     * Filled by AutoBundle.bind from the launching intent and sent as the bookId request
     * parameter.
     */
    @AutoBundleField
    public String bookId;

    private ArrayAdapter<String> adapter;

    /** 稿费记录 */
    public static class BookPay {
        /**
         * Both fields are inserted as strings into the sc_author_money_item format, so no number
         * formatting happens here.
         */
        public String time;
        public String money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_simple_list);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_author_money).build();
        ListView listView = (ListView) findViewById(R.id.lv_ScreenList);
        listView.setEmptyView(findViewById(R.id.tv_ErrorMsg));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        new RequestBuilder<>(handler, BookPay.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorMoneyListParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        // Other messages, or a reply with no list, are ignored, so the list stays empty and the
        // error view remains shown.
        if (msg.what == R.id.w_AuthorMoneyList && MessageUtils.hasList(msg)) {
            List<BookPay> pays = MessageUtils.getList(msg);
            for (BookPay pay : pays) {
                adapter.add(getString(R.string.sc_author_money_item, pay.time, pay.money));
            }
        }
    }
}
