/*
 * Lists reading fonts: the default name, each file in the font folder that ends in
 * C.FILE_SUFFIX_TTF, then server fonts not already listed. Tapping a listed local entry saves it
 * as the font name and finishes with RESULT_OK. Tapping a server entry starts DownloadFontService,
 * and the broadcast that follows selects that font through choose. The fonts map, shared by
 * handleMessage, onItemClick and choose, marks which rows still need downloading. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.ralnelin.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.CommodityAbs;
import com.ralnelin.reader.been.Font;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.LoadPropListTask;
import com.ralnelin.reader.service.DownloadFontService;
import com.ralnelin.reader.service.DownloadFontServiceAutoBundle;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ReadPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读字体：默认字体、已下载到 font 目录的字体与服务器上的字体（商品类型 TYPE_FONT）。
 * 选中已有的字体后阅读页重新加载；未下载的由 DownloadFontService 下载，下载完即选中。
 */
public class FontSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<String> adapter;
    private ListView listView;
    /** 服务器上、还没下载的字体 */
    private final Map<String, Font> fonts = new HashMap<>();
    /**
     * Passes the "fontName" extra of each DownloadFontService.BROADCAST_FONT broadcast to choose.
     */
    private final BroadcastReceiver downloaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            choose(intent.getStringExtra("fontName"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_simple_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.pref_font).build();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        adapter.add(C.READ_FONT_DEFAULT_NAME);
        for (String name : FileUtils.listFileNames(ApiConstants.BASE_DIR + C.FILE_FONT_DIR_NAME)) {
            if (name.endsWith(C.FILE_SUFFIX_TTF)) {
                // Cuts the suffix's length off the end, so the row text equals the file name
                // without C.FILE_SUFFIX_TTF. That is also the name saved by setFontName.
                adapter.add(name.substring(0, name.length() - C.FILE_SUFFIX_TTF.length()));
            }
        }
        listView = (ListView) findViewById(R.id.lv_ScreenList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        checkCurrent();
        listView.setOnItemClickListener(this);
        registerReceiver(downloaded, new IntentFilter(DownloadFontService.BROADCAST_FONT));
        new LoadPropListTask<Font>(handler, String.valueOf(CommodityAbs.TYPE_FONT), 1, 100) {}.execute();
    }

    private void checkCurrent() {
        // Checks the row whose text equals the saved font name. getPosition returns -1 when the
        // name is absent, and Math.max turns that into 0, the default entry.
        listView.setItemChecked(Math.max(0, adapter.getPosition(ReadPrefs.getInstance().getFontName(this))), true);
    }

    @Override
    public void handleMessage(Message msg) {
        // The font request answers here under w_GetCommodityListNet.
        if (msg.what == R.id.w_GetCommodityListNet && MessageUtils.hasList(msg)) {
            for (Font font : (List<Font>) MessageUtils.getList(msg)) {
                // A server font whose name is already a row is skipped. It goes neither into fonts
                // nor the list, so a font already on disk is not offered for download again.
                if (adapter.getPosition(font.fontName) < 0) {
                    fonts.put(font.fontName, font);
                    adapter.add(font.fontName);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows in fonts are undownloaded server fonts. A null lookup means the default or a
        // local file, which is saved and returned at once.
        Font font = fonts.get(adapter.getItem(position));
        if (font == null) {
            ReadPrefs.getInstance().setFontName(this, adapter.getItem(position));
            setResult(RESULT_OK);
            finish();
        } else {
            // 下载完（广播）才选中
            checkCurrent();
            // checkCurrent just above puts the check back on the saved font, because the
            // single-choice list had already checked the tapped row. The download is started with
            // the font's name and URL.
            startService(DownloadFontServiceAutoBundle.createIntentBuilder(font.fontName, font.fontUrl).build(this));
            showToast(getString(R.string.sc_font_downloading, font.fontName));
        }
    }

    private void choose(String name) {
        // Removing the name from fonts makes a later tap on this row save it directly. Unlike
        // onItemClick, this path sets the result but leaves the screen open.
        fonts.remove(name);
        ReadPrefs.getInstance().setFontName(this, name);
        checkCurrent();
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloaded);
    }
}
