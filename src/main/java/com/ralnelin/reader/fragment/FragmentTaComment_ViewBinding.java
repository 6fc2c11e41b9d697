/*
 * Looks up FragmentTaComment's list and loading view by id in a root view, checking that the list
 * is a RecyclerView. On unbind it nulls both fields, and it allows only one unbind.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentTaComment_ViewBinding<T extends FragmentTaComment> implements Unbinder {
	protected T target;

	@UiThread
	public FragmentTaComment_ViewBinding(T target, View source) {
		this.target = target;

		target.recyclerView_Content = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'recyclerView_Content'", RecyclerView.class);
		target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// After the first unbind the target is null, so a repeated call fails loudly here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView_Content = null;
		target.loadingV = null;

		this.target = null;
	}
}
