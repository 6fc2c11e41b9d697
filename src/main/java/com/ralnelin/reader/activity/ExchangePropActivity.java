/*
 * Shows purchasable props in a two-column grid and buys the one whose child view is tapped. On
 * start it shows a loading view and requests the prop list; when a user is stored it also runs
 * UserLoginTask with the saved credentials. Replies come back to handleMessage by R.id-valued
 * message codes: the list reply fills props and hides the loading view, and the buy reply only
 * shows a message.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.PropStoreAdapter;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.BuyPropTask;
import com.ralnelin.reader.logic.LoadPropListTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangePropActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

	@BindView(R.id.rv_ExchangeProp)
	RecyclerView rvExchangeProp;
	@BindView(R.id.commonToolbar)
	View commonTbLl;
	@BindView(R.id.v_loading)
	View v_loading;
	/**
	 * Read once in initViews; null means no stored user, and the login refresh is skipped.
	 */
	private User user;

	private PropStoreAdapter adapter;
	private List<Prop> props = new ArrayList<Prop>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_prop);
		ButterKnife.bind(this);
		initViews();
		loadData();
	}

	private void initViews() {
		ToolbarHelper.with(this,commonTbLl).setTitle(getString(R.string.exchange_prop)).build();
		rvExchangeProp.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
		adapter = new PropStoreAdapter(this, props);
		adapter.setOnRecyclerViewItemChildClickListener(this);
		rvExchangeProp.setAdapter(adapter);
		user = UserManager.getUser(this);
	}

	public void loadData() {
		ViewUtils.visible(v_loading);
		// Requests the list in "1" with arguments 1 and 100; the reply is w_GetCommodityListNet.
		LoadPropListTask task = new LoadPropListTask<Prop>(handler, "1", 1, 100) {};
		task.execute(new String[0]);
		if (user != null) {
			new UserLoginTask(this, handler, user.userName, user.password, user.encryptId, true).execute(new String[0]);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Shows content on success, errorMsg on failure and the network error on a null
			// result; the prop list is not reloaded.
			case R.id.w_CommodityBuy:
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					if (result.success) {
						showMessage(result.content);
					} else {
						showMessage(result.errorMsg);
					}
				} else {
					showMessage(R.string.http_exception_error);
				}
				break;
			case R.id.w_GetCommodityListNet:
				// The loading view hides on any list reply, and the old props stay when the reply
				// has no list.
				ViewUtils.gone(v_loading);
				if (MessageUtils.hasList(msg)) {
					props.clear();
					props.addAll(MessageUtils.getList(msg));
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Any child view click in a cell buys the prop at that position.
		exchangeProp(props.get(position));
	}

	public void exchangeProp(Prop prop){
		// A null prop or a commodityId below 1 starts no request.
		if(prop != null && prop.commodityId >= 1){
			new BuyPropTask(handler,prop.commodityId).execute(new Void[0]);
		}
	}
}
