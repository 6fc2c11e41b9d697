/*
 * Paged list screen whose next page is requested explicitly through loadMore rather than by scroll
 * events. initFooter or initFooterWithPaging stores the list, sets the page counters and adds the
 * footer view. loadMore advances currentPage and calls the subclass's loadData, and the subclass
 * passes each result to isLoadComplete. A short page sets canLoadMore to false, steps the counter
 * back and shows the finished footer. A full page sets canLoadMore back to true.
 */
package com.ralnelin.reader.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public abstract class FooterLoadActivity extends BaseActivity {
    private int startPage = 1;//初始页
    private int pageSize = 10;//每页数量，约定默认
    private int currentPageSize = pageSize;//当前使用的每页数量
    private int currentPage = startPage;//当前页
    private ListView listView;
    private LinearLayout footerRoot;
    private TextView footerMoreText;
    private ProgressBar footerProgress;
    private ImageView footerImage;
    private int footerImageRes;
    private int loadFullRes = R.string.load_full;
    private int loadingRes = R.string.load_ing;

    private boolean fullLoaded = false;//是否显示完成提示，而不是加载更多
    /**
     * Gate for loadMore. It starts true and is changed only by isLoadComplete.
     */
    private boolean canLoadMore = true;

    protected abstract void loadData(int currentPage, int pageSize);

    /**
     * 获取每页数量
     */
    public int getPageSize() {
        return currentPageSize;
    }

    /**
     * 获取当前页
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 设置加载完成提示
     */
    public void setLoadFullText(@StringRes int resId) {
        loadFullRes = resId;
    }

    /**
     * 设置加载时提示
     */
    public void setLoadingText(@StringRes int resId) {
        loadingRes = resId;
    }

    /**
     * 下一页
     */
    protected void nextPage() {
        currentPage++;//下一页
    }

    /**
     * 上一页
     */
    protected void prevPage() {
        currentPage--;//上一页
        if (currentPage < startPage) {
            resetPage();//容错，若上一页小于初始页码，则重置
        }
    }

    /**
     * 重设页码为初始页
     */
    protected void resetPage() {
        currentPage = startPage;//还原至初始页
    }

    protected void resetPaging() {
        resetPage();
    }

    protected void setFooterImage(int footerImageRes) {
        this.footerImageRes = footerImageRes;
    }

    protected void setFullLoaded(boolean loaded) {
        this.fullLoaded = loaded;
    }

    protected boolean isLoadComplete(@NonNull Message msg, @NonNull List<?> result) {
        boolean complete = false;
        // && binds tighter than ||. Example: with a size of 10, 7 items are complete, and an empty
        // result is complete whenever obj is set.
        if (msg.obj != null && result.isEmpty() || result.size() < getPageSize()) {
            complete = true;
        }
        if (complete) {
            // loadMore does nothing until a later isLoadComplete call sees a full page.
            canLoadMore = false;
            prevPage();
            updateFooter();
        } else {
            canLoadMore = true;
        }
        return complete;
    }

    private void updateFooter() {
        if (listView == null) {
            return;//没有列表时没有脚布局
        }
        // No scroll listener is involved here, so stopping further loads rests entirely on
        // canLoadMore.
        if (fullLoaded) {//如果加载完成，则更新脚布局显示为加载完成
            ViewUtils.gone(footerRoot);
            ViewUtils.visible(footerImage);
            footerImage.setImageResource(footerImageRes);
            listView.setOverscrollFooter(getResources().getDrawable(R.color.full_transparent));
        } else {//否则初始化脚布局为加载完成
            ViewUtils.visible(footerRoot);
            ViewUtils.gone(footerImage);
            ViewUtils.gone(footerProgress);
            footerMoreText.setText(loadFullRes);//加载完成
            ViewUtils.visible(footerMoreText);
            listView.setOverscrollFooter(null);
            listView.setOverscrollHeader(null);
        }
    }

    /**
     * Uses the footer views, so initFooter must have run with a non-null list. The subclass
     * decides when to call this, for example at the bottom of the list.
     */
    protected void loadMore() {
        if (canLoadMore) {
            footerMoreText.setText(loadingRes);//正在加载中
            ViewUtils.visible(footerProgress);
            ViewUtils.visible(footerMoreText);
            nextPage();//跳转下一页
            loadData(currentPage, currentPageSize);
        }
    }

    /**
     * Use default value
     */
    protected void initFooter(ListView listView) {
        initFooterWithPaging(listView, startPage, pageSize);
    }

    protected void initFooterWithPaging(ListView listView, int startPage, int pageSize) {
        this.listView = listView;
        this.startPage = startPage;
        this.pageSize = pageSize;
        currentPage = this.startPage;
        currentPageSize = this.pageSize;
        if (listView != null) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, listView, false);
            footerMoreText = (TextView) footerView.findViewById(R.id.lv_FootMore);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.lv_FootProgress);
            footerRoot = (LinearLayout) footerView.findViewById(R.id.ll_bottom_root);
            footerImage = (ImageView) footerView.findViewById(R.id.iv_BgImg);
            // No scroll listener is attached, so nothing loads until loadMore is called.
            listView.addFooterView(footerView);
        }
    }
}
