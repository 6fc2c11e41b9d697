/*
 * Search entry screen: it shows hot-word tags fetched by SearchHistoryTask and the locally stored
 * history list under "search_history", and it opens SearchResultActivity for typed text, a history
 * entry or a tag. Every search launched from here is reported through trackSearch first. This
 * screen does not add to the history; the result screen does that. The history is read again on
 * each onStart, so entries added there appear when the user comes back. Deleting an entry writes
 * the shortened list back to the same store.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.SearchHistoryAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.SearchLabel;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.logic.SearchHistoryTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.SearchTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * 搜索界面
 */
public class SearchHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.search_toolbar) Toolbar toolbar;
    @BindView(R.id.tagView) public TagView tagView; // 自定义的标签集合
    @BindView(R.id.rv_SearchHistory) public RecyclerView rv_SearchHistory; // 自定义的历史记录列表

    /**
     * Replaced as a whole each time a hot-label message arrives; buildTags reads it.
     */
    private List<SearchLabel> labels = new ArrayList<>(); // 后端加载的热词标签
    /**
     * The adapter holds this same list instance, so it is only changed in place (clear, addAll,
     * remove) and never reassigned; otherwise the adapter would keep showing a stale list.
     */
    private List<String> historyKeywords = new ArrayList<>(); // 历史记录列表

    private EditText searchEdit; // 搜索框
    private ImageView clearButton; // 清除按钮

    private SearchHistoryAdapter historyAdapter; // 历史记录适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);

        // The tags load asynchronously and come back in handleMessage as MSG_HOT_LABELS.
        new SearchHistoryTask(handler).execute(); // 加载热词
        ViewUtils.initRecyclerView(this, rv_SearchHistory); // 设置列表的布局样式

        historyAdapter = new SearchHistoryAdapter(historyKeywords);
        historyAdapter.setOnRecyclerViewItemChildClickListener(this);
        rv_SearchHistory.setAdapter(historyAdapter);

        setupSearchBar();
        // The tips dialog appears while the preference flag is false; this screen only reads the
        // flag and never sets it.
        if (!PreferenceUtil.getBoolean(this, C.SP_SEARCH_TIPS_WASH, false)) { // 洗书提示只显示一次
            SearchTipsDialog.newInstance().show(getSupportFragmentManager(), "SearchTipsDialog");
        }
    }

    private void setupSearchBar() {
        // The search box and clear button live inside the toolbar layout, so they are looked up
        // there; the clear button's click is bound separately.
        searchEdit = (EditText) toolbar.findViewById(R.id.edSearch);
        clearButton = (ImageView) toolbar.findViewById(R.id.ivClear);

        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        // An empty title leaves the toolbar to the search box, and the custom back icon serves as
        // the up button.
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key and the toolbar search action both end in
                // submitSearch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //进入搜索结果
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the box holds text.
                if (!TextUtils.isEmpty(editable)) {
                    ViewUtils.visible(clearButton);
                } else {
                    ViewUtils.gone(clearButton);
                }
            }
        });
    }

    private void submitSearch() {
        // Empty text only shows a toast. Otherwise the text is tracked, the keyboard is hidden,
        // and the text becomes the result screen's key.
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            //请输入搜索词
            showToast(R.string.search_no_input);
        } else {
            trackSearch(searchEdit.getText().toString());
            hideSoftInput(getApplicationContext());
            //进入搜索
            Intent intent = SearchResultActivityAutoBundle.createIntentBuilder(searchEdit.getText().toString())
                    .createIntent(this);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The stored list may have been changed by the result screen while this one was stopped.
        List<String> searchKeywords = MessageUtils.getStringList("search_history");

        // 读取本地缓存的搜索历史
        if (!historyKeywords.equals(searchKeywords)) {
            historyKeywords.clear();
            historyKeywords.addAll(searchKeywords);
            historyAdapter.notifyDataSetChanged();
        }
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
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SearchHistoryTask.MSG_HOT_LABELS:
                if (msg.obj != null) { // 获取到标签
                    // Old tags are removed before the new ones are added, so a repeated message
                    // does not duplicate them.
                    tagView.removeAllTags();
                    // labels is replaced as a whole. A tag click searches the tag's own text.
                    labels = MessageUtils.getList(msg);
                    buildTags();
                }
                break;
        }
    }

    @OnClick({R.id.ivClear})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear: // 清空搜索框的文字
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ib_Delete:
                // The entry is removed at the adapter position, the row is animated out, and the
                // store is rewritten from the remaining list.
                historyKeywords.remove(position);
                historyAdapter.notifyItemRemoved(position);
                MessageUtils.putStringList("search_history",
                        historyKeywords); // 更新缓存
                break;
            case R.id.tv_History:
                // The bounds check drops a tap whose position no longer matches the list, for
                // example right after a deletion.
                if (historyKeywords != null && historyKeywords.size() > position) {
                    startSearch(historyKeywords.get(position));
                }
                break;
        }
    }

    private void buildTags() {
        // An empty or null label list leaves the tag view as it is and installs no click listener.
        if (labels == null || labels.size() == 0) {
            return;
        }


        for (int i = 0, s = labels.size(); i < s; i++) {
            String labelName = labels.get(i).label;
            // Labels with empty text get no tag, so tag positions can run ahead of label
            // positions.
            if (!TextUtils.isEmpty(labelName)) {
                // 标签样式
                Tag tag = new Tag(labelName);
                tag.layoutBorderColor = ContextCompat.getColor(this, R.color._e8e8e8);
                tag.layoutBorderSize = 1f;
                tag.layoutColor = ContextCompat.getColor(this, R.color.white);
                tag.tagTextColor = ContextCompat.getColor(this, R.color.black);
                tag.radius = 10f;
                tagView.addTag(tag); // add tag
            }
        }

        // The listener is set again on every build; the latest one replaces the earlier.
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                startSearch(tag.text); // 标签自己的文字：空文字的热词没有标签，位置与 labels 对不上
            }
        });
    }

    public void startSearch(String key) {
        // Unlike submitSearch, this does not check for empty text or hide the keyboard.
        trackSearch(key);
        startActivity(SearchResultActivityAutoBundle.createIntentBuilder(key)
                .createIntent(this));
    }

    public void trackSearch(String key) {
        // Each search is logged as one "SearchEvent" with the keyword under the "search" key.
        Map<String, String> param = new HashMap<>();
        param.put("search", key);
        trackEvent("SearchEvent", param);
    }
}
