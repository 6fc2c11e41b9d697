/*
 * TextView that draws one filled bar along a chosen side after its text. Border color, side and
 * width are read from styled attributes at construction; the one-argument constructor skips that,
 * leaving side and width at zero. onDraw reuses the text paint, sets the color and fill style,
 * works out a rectangle for the chosen side and draws it.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtil;

public class BorderLineTextView extends TextView {

    /**
     * These values match the integers read from the borderSide attribute in initAttributes.
     */
    public final static int TOP = 1;
    public final static int BOTTOM = 2;
    public final static int LEFT = 3;
    public final static int RIGHT = 4;

    private int borderColor;
    private int borderSide;
    private float borderWidth;

    public BorderLineTextView(Context context) {
        super(context);
    }

    public BorderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BorderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BorderLineTextView);
        // The defaults for color, side and width are black, TOP and 2dp.
        borderColor = attributes.getColor(R.styleable.BorderLineTextView_borderLineColor, ContextCompat.getColor(context, android.R.color.black));
        borderSide = attributes.getInt(R.styleable.BorderLineTextView_borderSide, TOP);
        borderWidth = attributes.getDimension(R.styleable.BorderLineTextView_borderLineWidth, ScreenUtil.dpToPx(context, 2.0F));
        attributes.recycle();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The bar is drawn after the text, so it lies on top of it.
        super.onDraw(canvas);
        Paint paint = getPaint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);
        // The cast requires the parent to supply MarginLayoutParams; any other params type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        float y = getY() - params.topMargin;

        float left = 0, top = 0, right = 0, bottom = 0;

        // With side 0, as left by the one-argument constructor, no case matches and all four
        // bounds stay zero.
        switch (borderSide) {
            case TOP:
                left = 0;
                right = getX() + getWidth();
                top = 0;
                bottom = top + borderWidth;
                break;
            case BOTTOM:
                // The bar starts borderWidth above the bottom edge; for example, a height of 40
                // and a width of 2 give a top of 38.
                top = getHeight() - borderWidth;
                left = 0;
                right = getX() + getWidth();
                bottom = y + getHeight();
                break;
            case LEFT:
                left = 0;
                right = left + borderWidth;
                top = 0;
                bottom = y + getHeight();
                break;
            case RIGHT:
                left = getWidth() - borderWidth;
                right = getWidth() + getX();
                top = 0;
                bottom = getHeight() + getY();
                break;
        }

        // Drawing is skipped when all bounds are still zero, as when no side matched.
        if (left != 0 || right != 0 || top != 0 || bottom != 0)
            canvas.drawRect(left, top, right, bottom, paint);
    }
}
