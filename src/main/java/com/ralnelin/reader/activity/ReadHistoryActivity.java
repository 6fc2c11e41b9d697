/*
 * Lists the reading history, newest first, and reopens the reader at the saved chapter. onCreate
 * loads the histories once, reverses them and builds one two-line row per entry. onItemClick
 * rebuilds a minimal BookInfo from the tapped entry and starts BookReadActivity with it and the
 * chapter id. Rows and histories share one order, so a row position indexes histories directly.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.ReadHistoryTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 阅读历史：读过的书与读到的章节，点击从该章继续阅读
 */
public class ReadHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Held after reversal so it matches row positions, and never null once onCreate has run.
     */
    private List<BookHistory> histories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_simple_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.frag_menu_history).build();
        TextView empty = (TextView) findViewById(R.id.tv_ErrorMsg);
        empty.setText(R.string.sc_history_empty);
        ListView listView = (ListView) findViewById(R.id.lv_ScreenList);
        listView.setEmptyView(empty);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        histories = ReadHistoryTask.getAllHistories();
        // No stored history becomes an empty list, so the empty text is shown and the later loop
        // and reverse have something to work on.
        if (histories == null) {
            histories = new ArrayList<>();
        }
        // the history file keeps the last read book at the end: newest first on screen
        Collections.reverse(histories);
        for (BookHistory history : histories) {
            adapter.add(history.bookName + "\n" + getString(R.string.read_history, history.menuName));
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookHistory history = histories.get(position);
        // Only the id, name, cover url and author are copied. The other BookInfo fields stay at
        // their defaults.
        BookInfo book = new BookInfo();
        book.bookId = history.bookId;
        book.bookName = history.bookName;
        book.webface = history.imageUrl;
        book.author = history.authorName;
        Intent intent = new Intent(this, BookReadActivity.class);
        // Extras are put by hand under "bookInfo" and "menuId", so these keys must match what
        // BookReadActivity reads.
        intent.putExtra("bookInfo", book);
        intent.putExtra("menuId", history.menuId);
        startActivity(intent);
    }
}
