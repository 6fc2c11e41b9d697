/*
 * Looks up a FragmentDiscover's toolbar, loading view and four classification entries by id in the
 * given root and stores them in its fields, then nulls those fields on unbind. The constructor
 * runs on the UI thread before the fragment uses the fields, and unbind may run only once.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentDiscover_ViewBinding<T extends FragmentDiscover> implements Unbinder {
	protected T target;

	@UiThread
	public FragmentDiscover_ViewBinding(T target, View source) {
		this.target = target;

		target.discoverToolbar = Utils.findRequiredView(source, R.id.discover_Toolbar, "field 'discoverToolbar'");
		target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
		// The array keeps this order, so index 0 is the all-classification view and index 3 the
		// book list.
		target.ClassifyViews = Utils.arrayOf(
			Utils.findRequiredView(source, R.id.allClassification, "field 'ClassifyViews'"),
			Utils.findRequiredView(source, R.id.allRank, "field 'ClassifyViews'"),
			Utils.findRequiredView(source, R.id.hotCommunity, "field 'ClassifyViews'"),
			Utils.findRequiredView(source, R.id.bookList, "field 'ClassifyViews'"));
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.discoverToolbar = null;
		target.loadingV = null;
		target.ClassifyViews = null;

		this.target = null;
	}
}
