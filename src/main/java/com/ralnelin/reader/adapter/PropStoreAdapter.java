/*
 * Lays out prop-store cards in item_prop_store rows, sized from the screen width. The constructor
 * works out one card height and image height. convert applies both to every bound row, together
 * with the prop image, name, integral price and description, and an exchange button whose
 * background is tinted and whose taps are item-child clicks.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class PropStoreAdapter extends BaseQuickAdapter<Prop> {

    private Context context;
    private int cardWidth;
    private int cardHeight;
    private int imageHeight;

    ImageLoader imageLoader;
    private DisplayOptions imageOptions;


    public PropStoreAdapter(Context context, List<Prop> mPropList) {
        super(R.layout.item_prop_store, mPropList);
        this.context = context;

        imageLoader = ImageLoader.getInstance(context);
        imageOptions = new DisplayOptions();
        // These options carry no animation and display type 1, and one instance is shared by every
        // image load from this adapter.
        imageOptions.setAnimation((Animation) null);
        imageOptions.setDisplayType(1);

        computeCardSize(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, Prop item) {

        Logger.log("convert");

        imageLoader.displayImage((ImageView) holder.getView(R.id.iv_propImg), item.imgUrl, imageOptions);

        Drawable drawable = ((TextView) holder.getView(R.id.tv_exchange)).getBackground();
        ViewUtils.setDrawableColor(context, drawable, R.color._fa6750);

        holder.setText(R.id.tv_propName, item.commodityName)
                .setText(R.id.tv_propIntegral, context.getString(R.string.Integral, "" + item.integral))
                .setText(R.id.tv_propIntroduction, item.content)
                .setOnClickListener(R.id.tv_exchange, new OnItemChildClickListener());


        // Only the heights are overridden on each bind; widths come from the layout.
        ViewGroup.LayoutParams params_Prop  = holder.getView(R.id.rl_PropBuy).getLayoutParams();
        params_Prop.height = cardHeight;
        holder.getView(R.id.rl_PropBuy).setLayoutParams(params_Prop);

        ViewGroup.LayoutParams params = holder.getView(R.id.iv_propImg).getLayoutParams();
        params.height = imageHeight;
        holder.getView(R.id.iv_propImg).setLayoutParams(params);
    }

    private void computeCardSize(Context context) {
        // Example: on a 1080 px wide screen where dpToPx(48) returns 144, cardWidth is (1080 -
        // 144) / 2 = 468, cardHeight is (int)(468 * 1.71) = 800 and imageHeight is (int)(468 /
        // 1.356) = 345.
        this.cardWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 48.0F)) / 2;
        this.cardHeight = (int) (cardWidth * 1.71);
        this.imageHeight = (int) (cardWidth / 1.356);
    }

}
