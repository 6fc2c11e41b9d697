/*
 * A ListView that measures itself to the full height of its rows, so it can sit inside a scrolling
 * parent without being cut to one row. Only in the layout editor does it read its XML attributes
 * and fill itself with demo rows.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.DollAdapter;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 放在ScrollView中的ListView在显示时，只能显示一条数据，
 * 接下来的setAdapter内容都不显示。
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only for editor previews; at runtime they are ignored.
        if (isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewUtils.prepareView(this);
        //重新计算ListView的高度   
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Set attributes from xml when just test
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewForScrollView);

        // The column count defaults to 1. An item layout of -1 means none was given.
        int columnNumber = a.getInteger(R.styleable.ListViewForScrollView_dollNumColumns, 1);
        int itemLayout = a.getResourceId(R.styleable.ListViewForScrollView_dollItemLayout, -1);

        // The TypedArray is recycled once both values have been copied out.
        a.recycle();

        //显示demo数据
        if (itemLayout != -1) {
            // A column count of zero or less is forced to 1; for example, 0 gives 1.
            columnNumber = columnNumber > 0 ? columnNumber : 1;
            setAdapter(new DollAdapter(context, columnNumber, itemLayout));
        }
    }
}
