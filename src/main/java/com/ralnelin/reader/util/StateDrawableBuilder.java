/*
 * Builds a StateListDrawable from state-to-drawable pairs kept in insertion order, skipping null
 * drawables. StateListDrawable uses the first entry whose states match, and an empty state matches
 * everything. build therefore adds the default entry after all the others, whatever order it was
 * added in.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * StateListDrawable建造者，
 * 不用注意state添加的优先级，添加完所有state之后再添加默认状态
 * 
 */
public class StateDrawableBuilder {

	/**
	 * 保存状态值与Drawable对象的关系键值对
	 */
	private LinkedHashMap<int[], Drawable> stateDrawables;

	public StateDrawableBuilder() {
		stateDrawables = new LinkedHashMap<int[], Drawable>();
	}

	/**
	 * The varargs array is the map key, and arrays compare by identity, so adding the same states
	 * twice keeps both entries.
	 */
	public StateDrawableBuilder addState(Drawable drawable, int... state) {
		if (drawable != null) {
			this.stateDrawables.put(state, drawable);
		}
		return this;
	}

	public StateDrawableBuilder addStateFromResource(Context context,
			int drawableResId, int... state) {
		// A null context adds nothing.
		if (context != null) {
			Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
			this.addState(drawable, state);
		}
		return this;
	}

	/**
	 * 构建StateListDrawable
	 */
	public StateListDrawable build() {
		StateListDrawable listDrawable = new StateListDrawable();
		int[] defaultState = null;
		for (Map.Entry<int[], Drawable> entry : stateDrawables.entrySet()) {
			int[] state = entry.getKey();
			Drawable drawable = entry.getValue();
			/* 若当前状态是默认状态，暂不添加到 StateListDrawable */
			if (state.length == 0) {
				defaultState = state;
				continue;
			}
			listDrawable.addState(state, drawable);
		}
		/* 如果有默认状态，最后再添加到 StateListDrawable */
		if (defaultState != null) {
			// The lookup works because it uses the same array reference as the key.
			listDrawable.addState(defaultState,
					stateDrawables.get(defaultState));
		}
		return listDrawable;
	}

	public StateDrawableBuilder addDefaultState(Drawable drawable) {
		// A fresh empty array is made per call, so repeated defaults become separate entries and
		// build keeps the last.
		return addState(drawable, new int[] {});
	}

	public StateDrawableBuilder addDefaultStateFromResource(Context context,
			int drawableResId) {
		return addStateFromResource(context, drawableResId, new int[] {});
	}

	public StateDrawableBuilder addSelectedState(Drawable drawable) {
		return addState(drawable, android.R.attr.state_selected);
	}

	public StateDrawableBuilder addSelectedStateFromResource(Context context,
			int drawableResId) {
		return addStateFromResource(context, drawableResId,
				android.R.attr.state_selected);
	}

}
