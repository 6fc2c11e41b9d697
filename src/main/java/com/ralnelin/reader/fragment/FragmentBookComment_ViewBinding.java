/*
 * Connects FragmentBookComment's refresh layout and comment list fields to views in the inflated
 * layout, and clears them again on unbind. A binding can be unbound only once, because unbind
 * clears target and a second call finds it null and throws.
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

public class FragmentBookComment_ViewBinding<T extends FragmentBookComment> implements Unbinder {
	protected T target;

	@UiThread
	public FragmentBookComment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has another type; the
		// quoted field name is used in that error.
		target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
		target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// The null check turns a repeated unbind into an IllegalStateException instead of silently
		// clearing fields a second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.swlRefresh = null;
		target.rvComment = null;

		this.target = null;
	}
}
