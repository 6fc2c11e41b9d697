/*
 * Binds a user's props to item_user_prop_list rows, showing the name, the expiry date and a tv_use
 * button whose taps are item-child clicks. The button is yellow when isNowPageUse() is true and
 * grey otherwise, and its label is chosen from commodityId.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Prop;

import java.util.List;

public class UserPropAdapter extends BaseQuickAdapter<Prop> {

    private Context context;

    public UserPropAdapter(Context context, List<Prop> mPropList) {
        super(R.layout.item_user_prop_list, mPropList);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, Prop item) {

        holder.setText(R.id.tv_propName, item.commodityName)
                .setText(R.id.tv_propDate, context.getString(R.string.expire, item.endTime))
                .setOnClickListener(R.id.tv_use, new OnItemChildClickListener());

        // Both branches set the background and the text colour, so a recycled button never keeps
        // the other style.
        if (item.isNowPageUse()) {
            holder.setBackgroundRes(R.id.tv_use, R.drawable.shape_btn_yellow_2);
            holder.setTextColor(R.id.tv_use, context.getResources().getColor(R.color.common_secondary_font1));
        } else {
            holder.setBackgroundRes(R.id.tv_use, R.drawable.shape_c9c9c9);
            holder.setTextColor(R.id.tv_use, context.getResources().getColor(R.color.white));
        }

        // Only ids 1, 3 and 5 set a label; any other id keeps whatever text the button had from
        // the layout or an earlier bind.
        switch (item.commodityId) {
            case 1: {
                holder.setText(R.id.tv_use, context.getString(R.string.prop_shovel_use_tips));
                break;
            }
            case 3: {
                holder.setText(R.id.tv_use, context.getString(R.string.prop_whip_use_tips));
                break;
            }
            case 5: {
                holder.setText(R.id.tv_use, context.getString(R.string.prop_discount_use_tips));
                break;
            }
        }
    }

}
