/*
 * Connects BookReadFinishActivity's annotated fields and its click handler to the views under a
 * root view. The constructor looks up each view by id and assigns the fields. It routes nine
 * clickable views to onMenuClick through debouncing listeners and fills the four-slot arrays in
 * left, center, right, end order. unbind clears the fields, detaches every listener and can
 * succeed only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ScorllEditText;

public class BookReadFinishActivity_ViewBinding<T extends BookReadFinishActivity> implements Unbinder {
	/**
	 * Protected so a subclass binding can reach the same activity; it becomes null after unbind.
	 */
	protected T target;

	/**
	 * Each clickable view is kept so unbind can remove its listener. The cover views are also
	 * placed in ivBookImages.
	 */
	private View rightCoverView;
	private View commentView;
	private View leftCoverView;
	private View whipView;
	private View praiseView;
	private View flowerView;
	private View refreshView;
	private View centerCoverView;
	private View endCoverView;

	@UiThread
	public BookReadFinishActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
		View view;
		view = Utils.findRequiredView(source, R.id.recommend_refresh_tv, "field 'refreshCommendTv' and method 'onMenuClick'");
		target.refreshCommendTv = Utils.castView(view, R.id.recommend_refresh_tv, "field 'refreshCommendTv'", TextView.class);
		refreshView = view;
		// DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a
		// double tap cannot start two reward, ticket or comment tasks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		target.finish_recommend_tv = Utils.findRequiredViewAsType(source, R.id.finish_recommend_tv, "field 'finish_recommend_tv'", TextView.class);
		target.rl_FinishPanel = Utils.findRequiredViewAsType(source, R.id.rl_FinishPanel, "field 'rl_FinishPanel'", LinearLayout.class);
		target.replace_book_root = Utils.findRequiredViewAsType(source, R.id.replace_book_root, "field 'replace_book_root'", LinearLayout.class);
		target.finishNestedSl = Utils.findRequiredView(source, R.id.finish_nested_sl, "field 'finishNestedSl'");
		view = Utils.findRequiredView(source, R.id.comment_commit_tv, "field 'commentComitTv' and method 'onMenuClick'");
		target.commentComitTv = Utils.castView(view, R.id.comment_commit_tv, "field 'commentComitTv'", TextView.class);
		commentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		target.longCommentEt = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'longCommentEt'", ScorllEditText.class);
		target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
		// The cover images get listeners here and are looked up again below for ivBookImages, so
		// each ImageView is both a click source and an array slot carrying its book tag.
		view = Utils.findRequiredView(source, R.id.iv_BookImage_left, "method 'onMenuClick'");
		leftCoverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_BookImage_center, "method 'onMenuClick'");
		centerCoverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_BookImage_right, "method 'onMenuClick'");
		rightCoverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_BookImage_end, "method 'onMenuClick'");
		endCoverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.flower_rl, "method 'onMenuClick'");
		flowerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.praise_rl, "method 'onMenuClick'");
		praiseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.whip_rl, "method 'onMenuClick'");
		whipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuClick(p0);
			}
		});
		// Array order sets the slot index used by showNextBooks and initViews: 0 left, 1 center, 2
		// right, 3 end. All five arrays must keep this order so a cover, its name, author, card
		// and root line up.
		target.rlRoots = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.rl_root_left, "field 'rlRoots'", RelativeLayout.class),
				Utils.findRequiredViewAsType(source, R.id.rl_root_center, "field 'rlRoots'", RelativeLayout.class),
				Utils.findRequiredViewAsType(source, R.id.rl_root_right, "field 'rlRoots'", RelativeLayout.class),
				Utils.findRequiredViewAsType(source, R.id.rl_root_end, "field 'rlRoots'", RelativeLayout.class));
		target.ivBookImages = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.iv_BookImage_left, "field 'ivBookImages'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.iv_BookImage_center, "field 'ivBookImages'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.iv_BookImage_right, "field 'ivBookImages'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.iv_BookImage_end, "field 'ivBookImages'", ImageView.class));
		target.tvBookNames = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.tv_bookName_left, "field 'tvBookNames'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_bookName_center, "field 'tvBookNames'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_bookName_right, "field 'tvBookNames'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_bookName_end, "field 'tvBookNames'", TextView.class));
		target.tvAuthors = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.tv_author_left, "field 'tvAuthors'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_author_center, "field 'tvAuthors'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_author_right, "field 'tvAuthors'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_author_end, "field 'tvAuthors'", TextView.class));
		target.cdViews = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.cd_left, "field 'cdViews'", CardView.class),
				Utils.findRequiredViewAsType(source, R.id.cd_center, "field 'cdViews'", CardView.class),
				Utils.findRequiredViewAsType(source, R.id.cd_right, "field 'cdViews'", CardView.class),
				Utils.findRequiredViewAsType(source, R.id.cd_end, "field 'cdViews'", CardView.class));
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.commonToolbar = null;
		target.refreshCommendTv = null;
		target.finish_recommend_tv = null;
		target.rl_FinishPanel = null;
		target.replace_book_root = null;
		target.finishNestedSl = null;
		target.commentComitTv = null;
		target.longCommentEt = null;
		target.ratingBar = null;
		target.rlRoots = null;
		target.ivBookImages = null;
		target.tvBookNames = null;
		target.tvAuthors = null;
		target.cdViews = null;

		// Removing each listener stops clicks from reaching an activity whose fields are already
		// null.
		refreshView.setOnClickListener(null);
		refreshView = null;
		commentView.setOnClickListener(null);
		commentView = null;
		leftCoverView.setOnClickListener(null);
		leftCoverView = null;
		centerCoverView.setOnClickListener(null);
		centerCoverView = null;
		rightCoverView.setOnClickListener(null);
		rightCoverView = null;
		endCoverView.setOnClickListener(null);
		endCoverView = null;
		flowerView.setOnClickListener(null);
		flowerView = null;
		praiseView.setOnClickListener(null);
		praiseView = null;
		whipView.setOnClickListener(null);
		whipView = null;

		// Nulling target makes any later unbind call throw.
		this.target = null;
	}
}
