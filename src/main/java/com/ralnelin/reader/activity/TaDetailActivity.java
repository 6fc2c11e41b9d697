/*
 * Shows another user's profile page. After AutoBundle fills encryptId, nickName and avatar from
 * the launch extras, the header shows the name and avatar. A tabbed ViewPager hosts
 * FragmentTaShelf and FragmentTaComment, both given encryptId under the argument key "userId".
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FragmentPageAdapter;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.fragment.FragmentTaComment;
import com.ralnelin.reader.fragment.FragmentTaShelf;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人主页：头像昵称，TA的书架与TA的书评
 */
public class TaDetailActivity extends BaseActivity {
    @AutoBundleField
    public String encryptId;
    @AutoBundleField(required = false)
    public String nickName;
    @AutoBundleField(required = false)
    public String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_detail);
        // Binding must come before the toolbar and header setup, since they read nickName and
        // avatar.
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(nickName == null ? "" : nickName).build();
        ((TextView) findViewById(R.id.tvName)).setText(nickName);
        Glide.with(this).load(avatar).placeholder(R.drawable.icon_head_1).into((ImageView) findViewById(R.id.ivHead));

        Bundle args = new Bundle();
        args.putString("userId", encryptId);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentTaShelf());
        fragments.add(new FragmentTaComment());
        for (Fragment fragment : fragments) {
            // Each fragment gets its own copy of args, so changing one fragment's arguments leaves
            // the other's alone.
            fragment.setArguments(new Bundle(args));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_Content);
        // Titles are listed in the same order as the fragments list, shelf first and comments
        // second, so each tab label matches its page.
        viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.sc_ta_shelf), getString(R.string.sc_ta_comment)}));
        ((TabLayout) findViewById(R.id.tl_TabLayout)).setupWithViewPager(viewPager);
    }
}
