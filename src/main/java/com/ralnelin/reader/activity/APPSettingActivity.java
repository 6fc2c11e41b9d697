/*
 * Hosts the settings screen by laying out a toolbar and a content container, then placing
 * SettingsFragment inside that container.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.fragment.SettingsFragment;

/**
 * 设置：翻页效果、通知、字体、快捷订阅、清除缓存（SettingsFragment）
 */
public class APPSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_setting).build();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so replacing it again would throw away the restored fragment
        // and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fl_ScreenContent, new SettingsFragment()).commit();
        }
    }
}
