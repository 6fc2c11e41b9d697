/*
 * Callback for a page's content index changing and for the page being shown or hidden.
 */
package com.ralnelin.reader.listener;

public interface PageStateListener {

    /**
     * 页面类容改变了
     */
    void onIndexChanged(int index);

    /**
     * 页面显示了
     */
    void onShow();

    /**
     * 页面隐藏了
     */
    void onHide();
}
