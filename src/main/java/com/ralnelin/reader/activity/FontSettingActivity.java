package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.ReadPrefs;

/**
 * 阅读字体：默认字体与已下载到 font 目录的字体，选中后阅读页重新加载
 */
public class FontSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_simple_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.pref_font).build();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        adapter.add(C.READ_FONT_DEFAULT_NAME);
        for (String name : FileUtils.listFileNames(ApiConstants.BASE_URL + C.FILE_FONT_DIR_NAME)) {
            if (name.endsWith(C.FILE_SUFFIX_TTF)) {
                adapter.add(name.substring(0, name.length() - C.FILE_SUFFIX_TTF.length()));
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_ScreenList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setItemChecked(Math.max(0, adapter.getPosition(ReadPrefs.getInstance().getFontName(this))), true);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReadPrefs.getInstance().setFontName(this, adapter.getItem(position));
        setResult(RESULT_OK);
        finish();
    }
}
