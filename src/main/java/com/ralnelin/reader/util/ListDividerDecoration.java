/*
 * Draws list dividers for a RecyclerView with a LinearLayoutManager, reserving space for each item
 * in getItemOffsets and painting into that space in onDraw. Depending on the constructor, the
 * divider comes from the theme's listDivider drawable, a drawable resource or a solid colour
 * paint. The drawable and the paint are each drawn whenever they are set. With VERTICAL the strips
 * sit to the right of each child and span the list's height inside its padding; otherwise they sit
 * below each child and span its width.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分隔线(可自定义分隔线)
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private Paint dividerPaint;

    /**
     * Default thickness in pixels, kept by the two-argument constructor.
     */
    private int dividerSize = 2;

    private int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The theme may have no listDivider, which leaves divider null; the draw methods check for
        // that.
        final TypedArray typedArray = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    /**
     * Holds one attribute, so index 0 in the constructor is listDivider.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 分隔线化成 drawable
     */
    public ListDividerDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The intrinsic height is used as the thickness in both orientations, so for VERTICAL it
        // becomes the strip width.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * 分隔线直接设置颜色和宽度
     */
    public ListDividerDecoration(Context context, int orientation, int dividerSize,
                                 @android.support.annotation.ColorRes int dividerColor) {
        // The theme divider from the base constructor stays set, so it is drawn together with this
        // paint over the same rectangle.
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColor));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 为Item添加间隔
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerSize where onDraw puts the divider, the last item included: to the right
        // of each item for VERTICAL dividers, below it otherwise.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL goes to drawHorizontal, which places strips to the right of children, matching
        // the right offset reserved in getItemOffsets.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts below the child's bottom margin: a child ending at 300 with margin 8 and size
            // 2 gets a strip from 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Same placement sideways: right edge 120, margin 0 and size 2 give a strip from 120
            // to 122.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
