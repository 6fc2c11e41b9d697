/*
 * GridView that measures to its full content height so every row shows, as needed inside a
 * scrolling parent. Only in the layout editor do its attributes choose a column count and item
 * layout for a preview DollAdapter.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.DollAdapter;
import com.ralnelin.reader.util.ViewUtils;

public class DollGridView extends GridView {

    public DollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(isInEditMode())
            applyAttributes(context, attrs);
    }

    public DollGridView(Context context) {
        super(context);
    }

    public DollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(isInEditMode())
            applyAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewUtils.prepareView(this);
        // 高度不受限，展开所有行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DollGridView);
        int columns = a.getInteger(R.styleable.DollGridView_dollNumColumns, 1);
        int src = a.getResourceId(R.styleable.DollGridView_dollItemLayout, -1);
        a.recycle();

        if (src != -1) {
            // A missing item layout leaves src at -1, so no adapter is set; a column count of 0 or
            // below is raised to 1.
            setAdapter(new DollAdapter(context, columns > 0 ? columns : 1, src));
        }
    }

}
