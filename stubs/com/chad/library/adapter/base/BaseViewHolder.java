// Stands in for the unserved list-adapter library com.chad.library (its view holder), written
// from the app's callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Row holder that caches its child views by id; the setters return the holder for chaining. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The child view with this id (getView). */
    @SuppressWarnings("unchecked")
    public <T extends View> T d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** setText */
    public BaseViewHolder a(int viewId, CharSequence value) {
        TextView view = d(viewId);
        view.setText(value);
        return this;
    }

    /** Makes the child view report its clicks to the adapter's child click listener. */
    public BaseViewHolder a(int viewId, BaseQuickAdapter.OnItemChildClickListener listener) {
        listener.holder = this;
        d(viewId).setOnClickListener(listener);
        return this;
    }

    /** setImageResource */
    public BaseViewHolder b(int viewId, int imageResId) {
        ImageView view = d(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** setVisible */
    public BaseViewHolder b(int viewId, boolean visible) {
        d(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setBackgroundRes */
    public BaseViewHolder d(int viewId, int backgroundRes) {
        d(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** setTextColor */
    public BaseViewHolder e(int viewId, int textColor) {
        TextView view = d(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
