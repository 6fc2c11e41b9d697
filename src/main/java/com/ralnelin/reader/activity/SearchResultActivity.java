/*
 * Shows paged search results for the key passed in, with an editable search box in the toolbar.
 * Paging comes from BaseSearchActivity: the first page is requested here, and later pages arrive
 * through loadData. Every request, for any page, first moves the key to the front of the stored
 * "search_history" list, which keeps at most five entries. Result pages arrive as
 * MSG_SEARCH_RESULT and are appended to books, the list the adapter reads. Submitting different
 * text resets paging and clears the list before searching again.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookRankAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.SearchTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的列表
 */
public class SearchResultActivity extends BaseSearchActivity implements View.OnClickListener {

    /**
     * key is required when bound and fills the search box; type is optional and, when non-empty,
     * is passed on to SearchTask.
     */
    @AutoBundleField String key;
    @AutoBundleField(required = false) String type;

    @BindView(R.id.lv_search) ListView searchLv;
    @BindView(R.id.v_loading) View loadingV;
    @BindView(R.id.search_toolbar) Toolbar toolbar;

    private List<BookInfo> books = new ArrayList<BookInfo>();
    private BookRankAdapter bookAdapter;

    private EditText searchEdit; // 搜索框
    private ImageView clearButton; // 清除按钮
    /**
     * The key of the search now shown; submitting the same text again is ignored.
     */
    private String currentKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        AutoBundle.bind(this);
        ButterKnife.bind(this);
        // The loading view stays until the first reply, or it is hidden at once when there is no
        // key.
        ViewUtils.visible(loadingV);

        currentKey = key;

        initFooter(searchLv);

        // An empty key starts no search, leaving an empty list with only the text box.
        if (StringUtils.isEmpty(key)) {// 搜索词为空
            ViewUtils.gone(loadingV);
        } else {
            startSearchTask(getCurrentPage(), getPageSize());
        }
        setupToolbar();
    }

    private void setupToolbar() {
        searchEdit = (EditText) toolbar.findViewById(R.id.edSearch);
        clearButton = (ImageView) toolbar.findViewById(R.id.ivClear);

        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    ViewUtils.visible(clearButton);
                } else {
                    ViewUtils.gone(clearButton);
                }
            }
        });
        // Setting the text fires the watcher above, so the clear button shows for a non-empty key;
        // the cursor is then put at the end.
        searchEdit.setText(key);
        searchEdit.setSelection(key.length());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //进入搜索结果
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void submitSearch() {
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            //请输入搜索词
            showToast(R.string.search_no_input);
        } else {
            // Same text as the current search: nothing is reloaded and the keyboard stays open.
            if (!currentKey.equals(searchEdit.getText().toString())) {
                // The page is reset and the old results are cleared and redrawn first. key is set
                // before the task starts because startSearchTask reads the field, not a parameter.
                resetPage();
                books.clear();
                updateResultList();
                key = searchEdit.getText().toString();
                currentKey = key;
                startSearchTask(getCurrentPage(), getPageSize());
                hideSoftInput(getApplicationContext());
            }
        }
    }

    private void startSearchTask(int page, int limit) {
        // Moves the key to the front and keeps five entries. With history [a,b,c,d,e], key c gives
        // [c,a,b,d,e], and key f gives [f,a,b,c,d,e] trimmed to [f,a,b,c,d]. This runs again for
        // every further page of the same key.
        List<String> strings = MessageUtils.getStringList("search_history");
        int index = strings.indexOf(key);
        if (index > -1) {
            strings.remove(index);
        }

        strings.add(0, key); // 新纪录始终插入最前面
        while (strings.size() > 5) { // 超过5条，移除最后一条
            strings.remove(strings.size() - 1);
        }
        MessageUtils.putStringList("search_history",
                strings); // 更新缓存

        SearchTask searchTask;
        // The typed constructor is used only for a non-empty type; page and limit come from the
        // caller.
        if (type != null && !type.isEmpty()) {
            searchTask = new SearchTask(handler, page, limit, key, type);
        } else {
            searchTask = new SearchTask(handler,  page, limit, key);
        }

        searchTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            case R.id.action_search:
                submitSearch();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message ends the loading state.
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case SearchTask.MSG_SEARCH_RESULT: {
                List<BookInfo> bookInfos = MessageUtils.getList(msg);
                // A null (failed) or empty page goes to isLoadComplete as an empty one, but the
                // list is refreshed either way.
                if (msg.obj != null && !bookInfos.isEmpty()) {
                    books.addAll(bookInfos);
                } else {
                    isLoadComplete(msg, bookInfos != null ? bookInfos : new ArrayList<BookInfo>());
                }
                updateResultList();
                if (msg.obj != null && !bookInfos.isEmpty() && getCurrentPage() == 1) {
                    enableLoadMore(); // a search's first page is in: scroll loading again, also after an earlier end
                }
                break;
            }
        }
    }

    /**
     * The adapter is created on the first update and reads books directly, so later updates only
     * need a notify.
     */
    private void updateResultList() {
        if (bookAdapter == null) {
            bookAdapter = new BookRankAdapter(this, books, 1);
            searchLv.setAdapter(bookAdapter);
        } else {
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        switch (scrollState) {
            // Starting a touch scroll hides the keyboard.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                hideSoftInput(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // bt_back is handled like the back key.
            case R.id.bt_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void loadData(int page, int limit) {
        startSearchTask(page, limit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(this);
        // The exit transition is set after the base handling of back.
        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
    }


    @OnClick({R.id.ivClear})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear: // 清空搜索框的文字
                searchEdit.setText("");
                break;
        }
    }

    @OnItemClick(R.id.lv_search)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A position equal to books.size() is the row just after the last book, such as a footer,
        // and opens nothing.
        if (books.size() != position) {
            Intent intent = new Intent();
            // The tapped book goes to BookDetailActivity as the "bookInfo" extra.
            intent.putExtra("bookInfo", books.get(position));
            intent.setClass(this, BookDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }
}
