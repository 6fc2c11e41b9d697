/*
 * Shows VIP privileges as a list with two item types, with BaseMultiItemQuickAdapter choosing each
 * row's layout from the item's type. Type 1 shows the user's current VIP level icon and text, a
 * description and a recharge button whose taps are item-child clicks. Type 2 shows a privilege
 * icon loaded through ImageLoader, with its title and description.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.VipPrivilege;
import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

public class VipPrivilegeAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<VipPrivilege> {

    private Context context;

    ImageLoader imageLoader;
    private DisplayOptions imageOptions;

    /**
     * Indexed by VIP level, so only levels 0 to 10 have an icon.
     */
    private int[] vipLevelIcons = {R.drawable.vip_level_0, R.drawable.vip_level_1, R.drawable.vip_level_2, R.drawable.vip_level_3,
            R.drawable.vip_level_4, R.drawable.vip_level_5, R.drawable.vip_level_6, R.drawable.vip_level_7,
            R.drawable.vip_level_8, R.drawable.vip_level_9, R.drawable.vip_level_10};

    public VipPrivilegeAdapter(Context context, List<VipPrivilege> privileges) {
        super(privileges);
        // The keys 1 and 2 registered here are the values switched on in convert(...): 1 uses
        // item_vip_top, and 2 uses item_vip.
        addItemType(1, R.layout.item_vip_top);
        addItemType(2, R.layout.item_vip);
        this.context = context;

        imageLoader = ImageLoader.getInstance(context);
        // No animation and display type 1, shared by every type 2 icon load.
        imageOptions = new DisplayOptions();
        imageOptions.setAnimation((Animation) null);
        imageOptions.setDisplayType(1);

    }

    @Override
    protected void convert(BaseViewHolder holder, VipPrivilege item) {
        // Any other value from holder.getItemViewType() binds nothing.
        switch (holder.getItemViewType()) {
            case 1: {
                //当前VIP等级和充值
                int userVipLv = item.userVipLv;

                // A level outside 0 to 10 leaves the level image as it was, while the text still
                // shows the number. Example: level 4 sets vip_level_4 and formats current_Level
                // with 4, but level 11 sets only the text.
                if (userVipLv >= 0 && userVipLv < vipLevelIcons.length) {
                    holder.setImageResource(R.id.iv_VIPLevel, vipLevelIcons[userVipLv]);
                }
                holder.setText(R.id.tv_VIPLevel, context.getString(R.string.current_Level, item.userVipLv))
                        .setText(R.id.tv_content, item.content)
                        .setOnClickListener(R.id.tv_recharge, new BaseQuickAdapter.OnItemChildClickListener());
                break;
            }
            case 2: {
                imageLoader.displayImage((ImageView) holder.getView(R.id.iv_icon), item.img, imageOptions);
                holder.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.content);
                break;
            }
        }

    }

}
