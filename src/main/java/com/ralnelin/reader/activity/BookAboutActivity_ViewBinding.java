/*
 * Connects a BookAboutActivity instance to the views of its inflated layout and routes their
 * events back to it. The constructor looks up each required view by id in source, stores it in a
 * target field (checked against the expected class where one is given), and attaches click or
 * item-click listeners that forward to target methods. The six views that carry listeners are also
 * kept in private fields, so unbind can still reach them to detach those listeners after the
 * target's fields are nulled. The constructor must run before unbind, and unbind works only once:
 * a second call throws.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.DollGridView;
import com.ralnelin.reader.widget.ListViewForScrollView;

public class BookAboutActivity_ViewBinding<T extends BookAboutActivity> implements Unbinder {
    /**
     * Set by the constructor and reset to null at the end of unbind; unbind checks for that null
     * to reject a second call.
     */
    protected T target;
    /**
     * These hold the listener-bearing views apart from the target's fields, so unbind can remove
     * the listeners; viewRlRecommendPanel has no matching target field at all.
     */
    private View viewGvReward;
    private View viewIvCountMinus;
    private View viewIvCountAdd;
    private View viewBtReward;
    private View viewLvFans;
    private View viewRlRecommendPanel;

    @UiThread
    public BookAboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted text names the field in that error, so a layout change fails at
        // bind time instead of leaving a null field.
        target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_TicketCount, "field 'tvTicketCount'", TextView.class);
        target.rlTicketCountAdd = Utils.findRequiredViewAsType(source, R.id.rl_TicketCountAdd, "field 'rlTicketCountAdd'", RelativeLayout.class);
        target.iv_RecommendBg = Utils.findRequiredViewAsType(source, R.id.iv_RecommendBg, "field 'iv_RecommendBg'", ImageView.class);
        target.iv_Recommend = Utils.findRequiredViewAsType(source, R.id.iv_Recommend, "field 'iv_Recommend'", ImageView.class);
        target.ll_BookGiftCountBarsPanel = Utils.findRequiredViewAsType(source, R.id.ll_BookGiftCountBarsPanel, "field 'll_BookGiftCountBarsPanel'", LinearLayout.class);
        target.ll_BookGiftCountIvPanel = Utils.findRequiredViewAsType(source, R.id.ll_BookGiftCountIvPanel, "field 'll_BookGiftCountIvPanel'", LinearLayout.class);
        View view;
        // Looked up as a plain View first because the same view is both cast into the field and
        // given a listener; the description names the method too, so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.gv_reward, "field 'gvReward' and method 'onRewardItemClick'");
        target.gvReward = Utils.castView(view, R.id.gv_reward, "field 'gvReward'", DollGridView.class);
        viewGvReward = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the clicked item view and its position are passed on; the parent and row id
                // are dropped.
                target.onRewardItemClick(itemView, position);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_countMinus, "field 'ivCountMinus' and method 'onClick'");
        target.ivCountMinus = Utils.castView(view, R.id.iv_countMinus, "field 'ivCountMinus'", ImageView.class);
        viewIvCountMinus = view;
        // The debouncing listener drops a tap that arrives before the previous one has been let
        // through, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The minus, add and reward buttons and the recommend panel all call this same
                // onClick, so onClick must tell them apart by the view it receives.
                target.onClick(clicked);
            }
        });
        target.tvRewardGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_RewardGiftCount, "field 'tvRewardGiftCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_countAdd, "field 'ivCountAdd' and method 'onClick'");
        target.ivCountAdd = Utils.castView(view, R.id.iv_countAdd, "field 'ivCountAdd'", ImageView.class);
        viewIvCountAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_Reward, "field 'btReward' and method 'onClick'");
        target.btReward = Utils.castView(view, R.id.bt_Reward, "field 'btReward'", Button.class);
        viewBtReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.iv_RewardGiftSuccess = Utils.findRequiredViewAsType(source, R.id.iv_RewardGiftSuccess, "field 'iv_RewardGiftSuccess'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lv_fans, "field 'lvFans' and method 'onFansItemClick'");
        target.lvFans = Utils.castView(view, R.id.lv_fans, "field 'lvFans'", ListViewForScrollView.class);
        viewLvFans = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position reaches onFansItemClick; the clicked view is not passed.
                target.onFansItemClick(position);
            }
        });
        target.tvLastRewardInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_lastRewardInfo1, "field 'tvLastRewardInfo1'", TextView.class);
        target.tvLastRewardInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_lastRewardInfo2, "field 'tvLastRewardInfo2'", TextView.class);
        // Bound as a plain View, so no class check is made for the toolbar.
        target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
        // The recommend panel is bound only for its click, so the view is kept just in
        // viewRlRecommendPanel and never stored on the target.
        view = Utils.findRequiredView(source, R.id.rl_RecommendPanel, "method 'onClick'");
        viewRlRecommendPanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Array order follows the ids, so index 0 is bar 1 and index 5 is bar 6; the two arrays
        // after this follow the same order, which keeps the bar, image and text of one slot at the
        // same index.
        target.v_BookGiftCountBars = Utils.arrayOf(
                Utils.findRequiredView(source, R.id.v_BookGiftCountBar1, "field 'v_BookGiftCountBars'"),
                Utils.findRequiredView(source, R.id.v_BookGiftCountBar2, "field 'v_BookGiftCountBars'"),
                Utils.findRequiredView(source, R.id.v_BookGiftCountBar3, "field 'v_BookGiftCountBars'"),
                Utils.findRequiredView(source, R.id.v_BookGiftCountBar4, "field 'v_BookGiftCountBars'"),
                Utils.findRequiredView(source, R.id.v_BookGiftCountBar5, "field 'v_BookGiftCountBars'"),
                Utils.findRequiredView(source, R.id.v_BookGiftCountBar6, "field 'v_BookGiftCountBars'"));
        target.iv_BookGiftCounts = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.iv_BookGiftCount1, "field 'iv_BookGiftCounts'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_BookGiftCount2, "field 'iv_BookGiftCounts'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_BookGiftCount3, "field 'iv_BookGiftCounts'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_BookGiftCount4, "field 'iv_BookGiftCounts'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_BookGiftCount5, "field 'iv_BookGiftCounts'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_BookGiftCount6, "field 'iv_BookGiftCounts'", ImageView.class));
        target.tv_BookGiftCounts = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.tv_BookGiftCount1, "field 'tv_BookGiftCounts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_BookGiftCount2, "field 'tv_BookGiftCounts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_BookGiftCount3, "field 'tv_BookGiftCounts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_BookGiftCount4, "field 'tv_BookGiftCounts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_BookGiftCount5, "field 'tv_BookGiftCounts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_BookGiftCount6, "field 'tv_BookGiftCounts'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is used so the null check and all the clearing below work on one reference.
        T target = this.target;
        // Calling unbind a second time fails here instead of reaching the listener removal below
        // on views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the target's fields lets the views be released with the layout, and any later
        // use of them fails with a null reference instead of acting on stale views.
        target.tvTicketCount = null;
        target.rlTicketCountAdd = null;
        target.iv_RecommendBg = null;
        target.iv_Recommend = null;
        target.ll_BookGiftCountBarsPanel = null;
        target.ll_BookGiftCountIvPanel = null;
        target.gvReward = null;
        target.ivCountMinus = null;
        target.tvRewardGiftCount = null;
        target.ivCountAdd = null;
        target.btReward = null;
        target.iv_RewardGiftSuccess = null;
        target.lvFans = null;
        target.tvLastRewardInfo1 = null;
        target.tvLastRewardInfo2 = null;
        target.commonToolbar = null;
        target.v_BookGiftCountBars = null;
        target.iv_BookGiftCounts = null;
        target.tv_BookGiftCounts = null;

        ((AdapterView<?>) viewGvReward).setOnItemClickListener(null);
        viewGvReward = null;
        // Listeners are detached before the references are dropped, because each anonymous
        // listener holds target and would otherwise stay attached to a view that outlives the
        // binding.
        viewIvCountMinus.setOnClickListener(null);
        viewIvCountMinus = null;
        viewIvCountAdd.setOnClickListener(null);
        viewIvCountAdd = null;
        viewBtReward.setOnClickListener(null);
        viewBtReward = null;
        ((AdapterView<?>) viewLvFans).setOnItemClickListener(null);
        viewLvFans = null;
        viewRlRecommendPanel.setOnClickListener(null);
        viewRlRecommendPanel = null;

        // Cleared last; this is the null the check at the top reads on a second call.
        this.target = null;
    }
}
