/*
 * Shows the books on a user's shelf with pull-to-refresh. BookShelfLoadTask fetches the whole
 * shelf for the user id from the arguments and posts it to the shared handler. handleMessage swaps
 * the result into books, and showBooks builds a new adapter over that list each time. The base
 * class's loadData and a swipe refresh both start the same load, and tapping a row opens the
 * reader for that book. Views are bound in onCreateView and released in onDestroyView.
 */
package com.ralnelin.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.adapter.RankListAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.BookShelfLoadTask;
import com.ralnelin.reader.util.ListDividerDecoration;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaShelf extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
	private Unbinder unbinder;
	private View rootView;
	private List<BookInfo> books = new ArrayList<>();
	@BindView(R.id.swl_Refresh)
	SwipeRefreshLayout swlRefresh;
	@BindView(R.id.rv_content)
	RecyclerView rvContent;
	@BindView(R.id.v_loading)
	View loadingV;
	private RankListAdapter adapter;
	/**
	 * Inflated once in setupRecyclerView and handed to each new adapter that showBooks builds.
	 */
	private View emptyView;

	private String userId;
	private int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ta_shelf, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		ViewUtils.visible(loadingV);
		// The fragment needs arguments carrying "userId"; if no arguments were set, getArguments()
		// returns null and this line throws.
		userId = getArguments().getString("userId");

		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_tip, (ViewGroup) rvContent.getParent(), false);
		emptyView.setEnabled(false);
		ButterKnife.<TextView>findById(emptyView, R.id.tv_ErrorMsg).setText(R.string.no_collection);

		ViewUtils.initRecyclerView(getActivity(), rvContent, swlRefresh);
		swlRefresh.setOnRefreshListener(this);
		swlRefresh.setColorSchemeResources(R.color.colorPrimary);

		rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
		// No adapter is set here; the list gets one only when the first shelf result reaches
		// showBooks.
		rvContent.addItemDecoration(new ListDividerDecoration(getActivity(), 0, getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
	}

	@Override
	protected void loadData() {
		loadBooks();
	}

	public void loadBooks() {
		new BookShelfLoadTask(handler, userId).execute();
	}

	public void showBooks() {
		// Stops the spinner when this result answers a swipe refresh; on other loads the spinner
		// is not running and nothing changes.
		if (swlRefresh.isRefreshing()) swlRefresh.setRefreshing(false);

		// Each result gets a fresh adapter over the same books list, so the click listener and
		// empty view must be attached again every time.
		adapter = new RankListAdapter(getActivity(), books);
		adapter.setOnRecyclerViewItemClickListener(this);
		// The empty view leaves the old adapter's layout first, as a view takes only one parent.
		if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
		adapter.setEmptyView(emptyView);
		adapter.openLoadAnimation();
		rvContent.setAdapter(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading view is hidden for every message, even kinds the switch ignores.
		ViewUtils.gone(loadingV);
		switch (msg.what) {
			// the user's shelf has been loaded
			case BookShelfLoadTask.MSG_USER_SHELF:
				List<BookInfo> result = MessageUtils.getList(msg);
				if (result != null) {
					// The list is replaced, not appended, so a refresh never duplicates books. A
					// null result keeps the old list, stops the spinner and shows the error.
					books.clear();
					books.addAll(result);
					showBooks();
				} else {
					swlRefresh.setRefreshing(false);
					showToast(R.string.http_exception_error);
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onRefresh() {
		// A swipe reloads the whole shelf, and handleMessage then replaces the list rather than
		// adding to it.
		loadBooks();
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes books directly, because the adapter shows this same list in the same
		// order.
		BookInfo book = books.get(position);

		Intent intent = new Intent(getActivity(), BookReadActivity.class);
		intent.putExtra("bookInfo", book);
		startActivity(intent);
	}
}
