package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;

/**
 * Receives the dispatcher's own row holder and the adapter that reported the click.
 */
public interface ItemChildClickListener {
    void onItemChildClick(e holder, c_2 baseQuickAdapter, View view, int position);
}
