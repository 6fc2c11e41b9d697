/*
 * Backs a ViewPager with a list of fragments and optional tab titles: getItem and getCount read
 * the list, and getPageTitle takes string resource ids first, then plain strings, then the
 * superclass default. getItemPosition answers POSITION_NONE for every page, so each
 * notifyDataSetChanged makes the pager drop and rebuild its pages, and destroyItem logs every
 * removal.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ralnelin.reader.util.Logger;

import java.util.List;

public class FragmentPageAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;//界面标题
    private int[] titleResIds;
    private Context context;

    public FragmentPageAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> data) {
        super(fm);
        fragments = data;
    }

    //添加一个带标题的构造函数
    public FragmentPageAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> data, String[] titles) {
        super(fm);//必须调用该语句
        this.context = context;
        fragments = data;
        this.titles = titles;
    }

    //添加一个带标题的构造函数
    public FragmentPageAdapter(Context context, android.support.v4.app.FragmentManager fm, List<Fragment> data, int[] titleResIds) {
        super(fm);//必须调用该语句
        this.context = context;
        fragments = data;
        this.titleResIds = titleResIds;
    }

    // 通过位置获取Fragment
    @Override
    public Fragment getItem(int index) {
        // A null or empty list yields null instead of an index error; a position past the end of a
        // non-empty list still throws.
        if (fragments == null || fragments.size() == 0) return null;
        return fragments.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resource ids are used only when a Context was given. Example: titleResIds of length 3
        // serves positions 0 to 2 from resources, and position 3 falls through to titles if that
        // array is long enough, else to the default title.
        if (titleResIds != null && context != null && titleResIds.length > position) {
            return context.getString(titleResIds[position]);
        } else if (titles != null && titles.length > position) {
            return titles[position];
        } else {
            return super.getPageTitle(position);
        }
    }

    // 获取viewpager中view的个数
    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /*
        可以调用这个方法进行刷新
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Logger.info("pager", "No." + position + "被删除了");
    }
}
