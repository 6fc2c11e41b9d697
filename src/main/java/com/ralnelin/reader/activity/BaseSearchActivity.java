/*
 * Paged list screen that loads the next page when the user stops scrolling at the bottom of a
 * ListView. initFooter or initFooterWithPaging must run first: it stores the list, sets the page
 * counters, adds the footer view and registers this class as scroll listener. onScroll records the
 * visible range, and onScrollStateChanged uses it on idle to advance currentPage and call the
 * subclass's loadData. The subclass passes each result to isLoadComplete; a short page steps the
 * counter back and switches the footer to its finished state. That switch removes the scroll
 * listener until enableLoadMore restores it.
 */
package com.ralnelin.reader.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity implements AbsListView.OnScrollListener {
	private int startPage = 1;//初始页
	private int pageSize = 10;//每页数量，约定默认
	/**
	 * Set from pageSize by initFooterWithPaging. This is the size passed to loadData and compared
	 * against in isLoadComplete.
	 */
	private int currentPageSize = pageSize;//当前使用的每页数量
	private int currentPage = startPage;//当前页
	private int firstVisibleItem;//第一项在屏幕中的位置
	private int visibleItemCount;//可见数量
	private int totalItemCount;//总数量
	private int loadingTotal = -1;//上次滚动加载时的总数量；列表增长前（上一页未到）不再加载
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
	 * Called with currentPage already advanced. The subclass should hand each result to
	 * isLoadComplete.
	 */
	protected abstract void loadData(int currentPage, int pageSize);

	/**
	 * 获取提示相关TextView
	 */
	public TextView getFooterMoreText() {
		return footerMoreText;
	}

	/**
	 * 获取加载进度条
	 */
	public ProgressBar getFooterProgress() {
		return footerProgress;
	}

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
	 * 获取第一项在屏幕中的位置
	 */
	public int getFirstVisibleItem() {
		return firstVisibleItem;
	}

	/**
	 * 获取可见数量
	 */
	public int getVisibleItemCount() {
		return visibleItemCount;
	}

	/**
	 * 获取总数量
	 */
	public int getTotalItemCount() {
		return totalItemCount;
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动静止状态
				// Example: first 12 plus 8 visible equals a total of 20, so page 2 becomes 3 and
				// loadingTotal becomes 20. Further idle stops at a total of 20 are ignored until
				// the list grows.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != loadingTotal) {//滚动最底部时
					loadingTotal = totalItemCount;
					footerMoreText.setText(loadingRes);//正在加载中
					ViewUtils.visible(footerProgress);
					ViewUtils.visible(footerMoreText);
					nextPage();//跳转下一页
					loadData(currentPage, currentPageSize);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// When the content does not overflow the list, the bottom can never be scrolled to, so the
		// footer shows its finished state right away.
		if (visibleItemCount != 0 && !ViewUtils.isScrollable(listView)) {
			updateFooter();//如果内容未超出屏幕，则显示提示
		}
		// Stored for the next idle event in onScrollStateChanged.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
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

	protected void setFooterImage(int footerImageRes) {
		this.footerImageRes = footerImageRes;
	}

	protected void setFullLoaded(boolean loaded) {
		this.fullLoaded = loaded;
	}

	protected boolean isLoadComplete(@NonNull Message msg, @NonNull List<?> result) {
		boolean complete = false;
		// && binds tighter than ||, so this is (obj set and result empty) or result shorter than
		// the page size. Example: with a size of 10, a result of 7 is complete.
		if (msg.obj != null && result.isEmpty() || result.size() < getPageSize()) {
			complete = true;
		}
		if (complete) {
			// Example: page 3 returns 4 of 10 items, so currentPage drops to 2. It never goes
			// below startPage.
			prevPage();
			updateFooter();
		}
		return complete;
	}

	private void updateFooter() {
		if (listView == null) {
			return;//没有列表时没有脚布局
		}
		// With the listener removed, no further bottom loads happen until enableLoadMore.
		listView.setOnScrollListener(null);//取消滚动监听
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
	 * 重新启用滚动加载更多
	 */
	protected void enableLoadMore() {
		resetPage();
		loadingTotal = -1;
		// Requires initFooter to have stored a non-null list, otherwise this call fails.
		listView.setOnScrollListener(this);//重置滚动监听
		ViewUtils.gone(footerMoreText);
		ViewUtils.visible(footerProgress);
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
			// With attachToRoot false, the footer is attached only through addFooterView.
			View footerView = LayoutInflater.from(BaseSearchActivity.this).inflate(R.layout.item_pull_footer_new, listView, false);
			footerMoreText = (TextView) footerView.findViewById(R.id.lv_FootMore);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.lv_FootProgress);
			footerRoot = (LinearLayout) footerView.findViewById(R.id.ll_bottom_root);
			footerImage = (ImageView) footerView.findViewById(R.id.iv_BgImg);
			listView.addFooterView(footerView);
			listView.setOnScrollListener(this);//添加滚动监听
		}
	}
}
