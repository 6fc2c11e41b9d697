/*
 * Looks up FragmentTaShelf's refresh layout, list and loading view by id in a root view, checking
 * the first two against their expected classes. On unbind it nulls all three fields.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentTaShelf_ViewBinding<T extends FragmentTaShelf> implements Unbinder {
	protected T target;

	@UiThread
	public FragmentTaShelf_ViewBinding(T target, View source) {
		this.target = target;

		target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
		target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already null and throws, so each binding may be unbound
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.swlRefresh = null;
		target.rvContent = null;
		target.loadingV = null;

		this.target = null;
	}
}
