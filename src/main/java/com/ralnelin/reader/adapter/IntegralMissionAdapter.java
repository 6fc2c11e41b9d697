/*
 * Binds IntegralMission items to item_integral_mission rows: name, introduction, icon and initial
 * status text all come from resource ids on the item, and the status button is then restyled from
 * the item's status string. Status "0" gives a yellow button unless the claim-reward case applies,
 * and status "1" gives a grey button with white text reading 已完成.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.IntegralMission;
import com.ralnelin.reader.common.PreferenceUtil;

import java.util.List;

public class IntegralMissionAdapter extends BaseQuickAdapter<IntegralMission> {

    private Context context;

    public IntegralMissionAdapter(Context context, List<IntegralMission> mIntegralMissions) {
        super(R.layout.item_integral_mission, mIntegralMissions);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, IntegralMission item) {
        ((TextView) holder.getView(R.id.tv_missionName)).setText(item.nameId);
        ((TextView) holder.getView(R.id.tv_mission_introduce)).setText(item.introduceId);
        ((ImageView) holder.getView(R.id.iv_missionImg)).setImageResource(item.iconId);
        ((TextView) holder.getView(R.id.tv_MissionStatus)).setText(item.statusIngId);
        // status is compared by calling equals on the field, so a null status throws; a value
        // other than "0" or "1" keeps the statusIngId text and whatever background and colour the
        // view already had.
        if (item.status.equals("0")) {
            boolean isCanReceiveSignReward = PreferenceUtil.getBoolean(context, "IS_RECEIVE_READ_REWARD", false);
            // The button switches to the claim-reward label only when holder.getLayoutPosition()
            // returns 2 and the IS_RECEIVE_READ_REWARD preference is true. That preference
            // defaults to false.
            if (holder.getLayoutPosition() == 2 && isCanReceiveSignReward) {
                holder.setBackgroundRes(R.id.tv_MissionStatus, R.drawable.shape_ff7043);
                holder.setTextColor(R.id.tv_MissionStatus, context.getResources().getColor(R.color.common_secondary_font1));
                holder.setText(R.id.tv_MissionStatus, "领取奖励");
            } else {
                // Only the colours change here, so the label stays the statusIngId text set above.
                holder.setBackgroundRes(R.id.tv_MissionStatus, R.drawable.shape_btn_yellow_2);
                holder.setTextColor(R.id.tv_MissionStatus, context.getResources().getColor(R.color.common_secondary_font1));
            }
        } else if (item.status.equals("1")) {
            holder.setBackgroundRes(R.id.tv_MissionStatus, R.drawable.shape_c9c9c9);
            holder.setTextColor(R.id.tv_MissionStatus, context.getResources().getColor(R.color.white));
            holder.setText(R.id.tv_MissionStatus, "已完成");
        }

    }
}
