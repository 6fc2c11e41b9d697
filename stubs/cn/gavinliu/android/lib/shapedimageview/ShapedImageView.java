// Stand-in for the ShapedImageView library (cn.gavinliu.android.lib.shapedimageview, not served):
// a plain ImageView; the rounded/circle clipping is not drawn.
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapedImageView extends ImageView {
    public ShapedImageView(Context context) {
        super(context);
    }

    /**
     * XML attributes such as the shape mode, corner radius and stroke reach only ImageView here,
     * while the library reads them to set up its shape.
     */
    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
