/*
 * Pages a fixed list of prebuilt Views in a ViewPager: each view is added to the container when
 * its page is created, removed when the page is destroyed, and is itself the object that
 * isViewFromObject matches by identity.
 */
package com.ralnelin.reader.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter{
    private List<View> views;

    public ViewListPagerAdapter(List<View> views){
        this.views = views;
    }

    // 做了两件事，第一：将当前视图添加到container中，第二：将当前视图返回
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so each view must be detached before its page is
        // created again.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    // 获取当前窗体界面数
    @Override
    public int getCount() {
        return views != null?views.size():0;
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState ignores what it is given.
        return null;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
