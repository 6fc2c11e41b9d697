/*
 * Dialog fragment listing batch order options for paying or downloading, which reports the option
 * the user taps. newInstance stores the type and listener; onCreate sets the layout, binds views
 * and picks title and tip text by type. Callers then pass options to showOrders, or to
 * setBatchOrder for a single one, which hides the progress panel, copies them into the orders list
 * and creates the adapter on the first call or refreshes it later. onItemClick passes the tapped
 * order to the listener.
 */
package com.ralnelin.reader.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BatchOrderAdapter;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.listener.BatchOrderListener;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatchOrderDialog extends AlertDialogFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * These values choose a text pair in initViews; any other value falls back to the pay texts.
     */
    public static final int TYPE_PAY = 0, TYPE_DOWNLOAD = 1;

    @BindView(R.id.rl_ProgressPanel)
    protected RelativeLayout rl_ProgressPanel;

    @BindView(R.id.tv_Tips)
    protected TextView tv_Tips;
    @BindView(R.id.rv_BatchOptionList)
    protected RecyclerView rv_BatchOptionList;
    private BatchOrderAdapter adapter;

    /**
     * Each pair holds the title resource at index 0 and the tips resource at index 1.
     */
    private int[] payTexts = {R.string.batchOrder_PayTitle, R.string.batchOrder_PayTips};
    private int[] downTexts = {R.string.batchOrder_DownTitle, R.string.batchOrder_DownTips};
    private int type = TYPE_PAY;
    /**
     * This same list instance is given to the adapter, so showOrders changes it in place instead
     * of replacing it.
     */
    private List<BatchOrder> orders = new ArrayList<>();
    private BatchOrderListener orderListener;

    public static BatchOrderDialog newInstance(int type, BatchOrderListener listener) {
        Bundle bundle = new Bundle();
        BatchOrderDialog dialog = new BatchOrderDialog();
        // The Bundle stays empty; type and listener live only in fields set right after.
        dialog.setArguments(bundle);
        dialog.setType(type);
        dialog.setOrderListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dialog_batch_order);
        ButterKnife.bind(this, contentView);

        initViews();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes orders directly, which matches the adapter because both share one
        // list.
        orderListener.onBatchOrder(orders.get(position));
    }

    private void initViews() {
        int[] texts;
        switch (type) {
            case TYPE_DOWNLOAD:
                texts = downTexts;
                break;
            case TYPE_PAY:
            default:
                texts = payTexts;
                break;
        }

        setTitleRes(texts[0]);
        tv_Tips.setText(texts[1]);

        rv_BatchOptionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewUtils.initRecyclerView(getActivity(), rv_BatchOptionList);
    }

    public void showOrders(List<BatchOrder> list) {
        ViewUtils.gone(rl_ProgressPanel);
        orders.clear();
        orders.addAll(list);
        // The adapter is built on the first call and gets the type as it is then; later calls only
        // notify it of the new contents.
        if (adapter == null) {
            adapter = new BatchOrderAdapter(getActivity(), orders, type);
            adapter.openLoadAnimation();
            adapter.setOnRecyclerViewItemClickListener(this);
            rv_BatchOptionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setBatchOrder(BatchOrder batchOrder) {
        // The singleton list cannot be changed, which is fine because showOrders copies its
        // element into orders.
        showOrders(Collections.singletonList(batchOrder));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BatchOrderListener getOrderListener() {
        return orderListener;
    }

    public void setOrderListener(BatchOrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
