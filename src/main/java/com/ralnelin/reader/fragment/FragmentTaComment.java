/*
 * Shows one user's comments in a paged list. The user id comes from the fragment arguments. Each
 * page is fetched by a CommentLoadTask that posts to the shared handler, and handleMessage routes
 * the reply to showComments. showComments appends the page and advances pageIndex only when a full
 * page arrives. The base class's loadData and the adapter's load-more callback both start the same
 * fetch with the current pageIndex. Views are bound in onCreateView and released in onDestroyView.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.logic.CommentLoadTask;
import com.ralnelin.reader.util.ListDividerDecoration;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaComment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
	@BindView(R.id.recyclerView_Content)
	protected RecyclerView recyclerView_Content;
	@BindView(R.id.v_loading)
	View loadingV;

	private Unbinder unbinder;
	private View rootView;
	private CommentAdapter adapter;
	/**
	 * Page number sent with each request; it starts at 1 and rises only after a page of exactly
	 * PAGE_SIZE comments arrives.
	 */
	private int pageIndex = 1;
	private List<Comment> comments = new ArrayList<>();

	private String userId;
	private static final int PAGE_SIZE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ta_comment, container, false);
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

		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_tip, (ViewGroup) recyclerView_Content.getParent(), false);
		// Disabling the empty view keeps it from taking taps while it shows the no-comment tip.
		emptyView.setEnabled(false);
		ButterKnife.<TextView>findById(emptyView, R.id.tv_ErrorMsg).setText(R.string.bookD_NoComment);
		ButterKnife.<ImageView>findById(emptyView, R.id.iv_ErrorImg).setImageResource(R.drawable.comment_error_icon);

		adapter = new CommentAdapter(getActivity(), comments);
		adapter.setEmptyView(emptyView);
		adapter.openLoadAnimation();
		adapter.setLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.item_pull_footer_new, (ViewGroup) recyclerView_Content.getParent(), false));
		adapter.setOnLoadMoreListener(this);
		// Load-more is switched on with the same PAGE_SIZE that each request asks for, and
		// onLoadMoreRequested answers it by fetching the next page.
		adapter.openLoadMore(PAGE_SIZE, true);

		recyclerView_Content.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView_Content.addItemDecoration(new ListDividerDecoration(getActivity(), 0, getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
		recyclerView_Content.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		loadComments();
	}

	public void loadComments() {
		// Every fetch, first or later, uses the current pageIndex, so paging moves forward only as
		// showComments raises it.
		new CommentLoadTask(handler, userId, pageIndex, PAGE_SIZE).execute();
	}

	public void showComments(List<Comment> result) {
		// With PAGE_SIZE 10, a result of 7 is added with false and ends paging with a toast. A
		// result of 10 is added with true and pageIndex goes from 1 to 2. A failed request (null) ends
		// the load with the error.
		if (result == null) {
			adapter.notifyDataChangedAfterLoadMore(false);
			showToast(R.string.http_exception_error);
		} else if (result.isEmpty()) {
			adapter.notifyDataChangedAfterLoadMore(false);
			showToast(R.string.load_full);
		} else if (result.size() < PAGE_SIZE) {
			adapter.notifyDataChangedAfterLoadMore(result, false);
			showToast(R.string.load_full);
		} else {
			adapter.notifyDataChangedAfterLoadMore(result, true);
			pageIndex++;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading view is hidden for every message, so the first reply clears it whether it
		// carries comments, an error or another event.
		ViewUtils.gone(loadingV);
		switch (msg.what) {
			// a page of comments has been loaded
			case CommentLoadTask.MSG_USER_COMMENTS:
				showComments(MessageUtils.getList(msg));
				break;
			default:
				// Any other message goes to CommentUtils along with the comments list the adapter
				// was built on, so both paths change the same data.
				CommentUtils.handleCommentMessage(getActivity(), msg, comments, adapter);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the fields bound in onCreateView; the binding throws if unbind runs a second time.
		unbinder.unbind();
	}

	@Override
	public void onLoadMoreRequested() {
		loadComments();
	}
}
