/*
 * Shows the download missions loaded by LoadMissionsTask and lets a signed-in user start a
 * download, install a finished apk or claim coins from each row. A load reply replaces the list,
 * marks missions whose apk is already in the download folder, swaps in the service's in-flight
 * mission objects, and then builds or refreshes the adapter. Progress broadcasts from the download
 * service update rows by position. Package added or replaced broadcasts match a mission by package
 * name and start ReportInstalledTask, whose reply sets the row status to "1"; a ClaimCoinTask
 * reply sets "2". The missions list is shared by the adapter, both receivers and the handler, and
 * the receivers live from onCreate to onDestroy.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.DownloadMissionAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.ClaimCoinTask;
import com.ralnelin.reader.logic.LoadMissionsTask;
import com.ralnelin.reader.logic.ReportInstalledTask;
import com.ralnelin.reader.service.DownloadMissionService;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.ListDividerDecoration;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadMissionActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
	@BindView(R.id.ll_root)
	LinearLayout llRoot;
	@BindView(R.id.rl_Error)
	RelativeLayout rlError;
	@BindView(R.id.tv_ErrorMsg)
	TextView tvErrorMsg;
	@BindView(R.id.swl_Refresh)
	SwipeRefreshLayout swlRefresh;
	@BindView(R.id.rv_content)
	RecyclerView rvContent;
	/**
	 * Built lazily by showMissions on the first load reply and null before it.
	 */
	private DownloadMissionAdapter missionAdapter;
	/**
	 * The adapter holds this same instance, so it is only changed in place (clear, addAll,
	 * remove/add); broadcast positions index into it.
	 */
	private List<DownloadMission> missions = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		ButterKnife.bind(this);
		initViews();
		registerReceivers();
		loadMissions();
	}


	private void initViews() {
		// Detached from its parent so it can be handed to the adapter as its empty view in
		// showMissions.
		llRoot.removeView(rlError);
		tvErrorMsg.setText(R.string.click_refresh);
		swlRefresh.setColorSchemeResources(R.color.colorPrimary);
		// Pull-to-refresh stays off; setRefreshing turns it on only while a refresh is shown.
		swlRefresh.setEnabled(false);
	}

	public void loadMissions() {
		// The reply arrives in handleMessage as MSG_MISSIONS or MSG_MISSIONS_ERROR, and both take
		// the same path.
		new LoadMissionsTask(handler, 1, 100).execute(new String[0]);
	}

	public void reportInstalled(String appId) {
		// The reply, MSG_REPORT_INSTALLED, sets the row status to "1" without showing a message.
		new ReportInstalledTask(handler, appId).execute(new String[0]);
	}

	public void claimCoins(String appId) {
		// The reply, MSG_CLAIM_COIN, sets the row status to "2" and shows the server text.
		new ClaimCoinTask(handler,appId).execute(new String[0]);
	}

	public void showMissions() {
		// The first call wires the adapter and list; later calls only notify, because the adapter
		// already holds the missions list.
		if (missionAdapter == null) {
			missionAdapter = new DownloadMissionAdapter(this, missions);
			missionAdapter.setEmptyView(rlError);
			missionAdapter.openLoadAnimation();
			missionAdapter.setOnRecyclerViewItemChildClickListener(this);
			rvContent.setLayoutManager(new LinearLayoutManager(this));
			rvContent.setAdapter(missionAdapter);
			// With no animator, the frequent notifyItemChanged calls from progress broadcasts
			// redraw rows without change animations.
			rvContent.setItemAnimator(null);
			rvContent.addItemDecoration(new ListDividerDecoration(this, 0, getResources().getDimensionPixelOffset(R.dimen.dp_1),R.color._e9e9e9));
		} else {
			missionAdapter.notifyDataSetChanged();
		}
	}

	public void setRefreshing(boolean isRefreshing) {
		if (swlRefresh != null) {
			swlRefresh.setRefreshing(isRefreshing);
			// Enabled mirrors refreshing, so the user cannot pull to refresh while no load is
			// running.
			swlRefresh.setEnabled(isRefreshing);
		}
	}

	/**
	 * Sets the row found by the reply's "appId" extra to status only when the Result succeeded.
	 * Messages appear only when isProgressing is true: report-installed passes false and stays
	 * silent, while claim passes true and shows content, errorMsg or the network error.
	 */
	private void updateMissionStatus(Message msg, String status, boolean isProgressing) {
		if (msg.obj != null) {
			Result result = (Result) msg.obj;
			if (result.success) {
				Bundle data = msg.getData();
				if (data != null) {
					int position = findPositionByAppId(data.getString("appId"));
					// The appId may be missing from a list reloaded since the request; then no row
					// changes.
					if (position != -1) {
						missions.get(position).status = status;
						missionAdapter.notifyItemChanged(position);
					}
				}
				if (isProgressing) {
					showMessage(result.content);
				}
			} else {
				if (isProgressing) {
					showMessage(result.errorMsg);
				}
			}
		} else {
			if (isProgressing) {
				showMessage(R.string.http_exception_error);
			}
		}
	}

	public void onPackageChanged(Intent intent) {
		if (intent != null) {
			// The intent data is a "package:" URI, so the scheme-specific part is the bare package
			// name.
			String packageName = intent.getData().getSchemeSpecificPart();
			if(!TextUtils.isEmpty(packageName)){
				for (int i=0;i<missions.size();i++){
					if(!TextUtils.isEmpty(missions.get(i).packageName)){
						if(packageName.equals(missions.get(i).packageName)){
							reportInstalled(missions.get(i).appId);
							// Only the first mission with that package name is reported.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the index of the first mission with this appId, or -1 for an empty appId or no
	 * match.
	 */
	public int findPositionByAppId(String appId) {
		int position = -1;
		if (!TextUtils.isEmpty(appId)) {
			for (int i = 0; i < missions.size(); i++) {
				if (appId.equals(missions.get(i).appId)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * 从apk文件夹中查找apk文件是否下载完成，若下载完成则置下载状态为完成
	 */
	private void markDownloadedApks() {
		// A file name is built as getFileNameFromUrl(downloadUrl) + ".apk"; "05" is the
		// downloadStatus that onItemChildClick treats as ready to install.
		List<String> downloadedApks = FileUtils.listFileNames(DownloadMissionService.DOWNLOAD_DIR);
		if(downloadedApks != null && !downloadedApks.isEmpty()){
			for (int i = 0; i < missions.size(); i++) {
				DownloadMission mission = missions.get(i);
				String apkFileName = MessageUtils.getFileNameFromUrl(mission.downloadUrl) + ".apk";
				Logger.log("apkFileName-->"+apkFileName);
				if(downloadedApks.contains(apkFileName)){
					mission.downloadStatus = "05";
					Logger.log("apkFileName  contains-->"+mission.appName);
				}
			}
		}
	}


	/**
	 *	合并下载服务中的任务
	 */
	private void mergeDownloadingMissions() {
		// Replaces each list entry whose appId the service is downloading with the service's own
		// object, so the row and the service share one instance. Because this runs after
		// markDownloadedApks, such a mission shows the service object's downloadStatus, not the
		// file-based mark.
		if(DownloadMissionService.downloadingMissions != null && !DownloadMissionService.downloadingMissions.isEmpty()){
			synchronized (DownloadMissionService.class) {
				for (int i = 0; i < missions.size(); i++) {
					DownloadMission mission = missions.get(i);
					if(DownloadMissionService.downloadingMissions.containsKey(mission.appId)){
						// Removing and adding at i keeps the size and order, so the loop index
						// stays valid.
						missions.remove(i);
						missions.add(i,DownloadMissionService.downloadingMissions.get(mission.appId));
					}
				}
			}

		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case LoadMissionsTask.MSG_MISSIONS:
			case LoadMissionsTask.MSG_MISSIONS_ERROR:
				setRefreshing(false);
				// On an error or empty reply the old list is kept, but it still goes through
				// marking, merging and showMissions, which builds the adapter (showing the empty
				// view) on the first reply.
				if (MessageUtils.hasList(msg)) {
					missions.clear();
					missions.addAll(MessageUtils.getList(msg));
				}
				markDownloadedApks();
				mergeDownloadingMissions();
				showMissions();
				break;
			case ReportInstalledTask.MSG_REPORT_INSTALLED:
				updateMissionStatus(msg, "1",false);
				break;
			case ClaimCoinTask.MSG_CLAIM_COIN:
				updateMissionStatus(msg, "2",true);
				break;
			default:
				break;
		}
	}


	/**
	 * Tapping the empty/error view retries the load.
	 */
	@OnClick(R.id.rl_Error)
	public void onClick() {
		loadMissions();
	}


	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Claiming and downloading need a signed-in user. A successful login under request code
		// C.R_LOGIN reloads the list in onActivityResult.
		if(UserManager.getUser(this) == null){
			MessageUtils.startLogin(this, C.R_LOGIN);
		}else{
			// Only the status button in a row is handled; "1" claims, "2" does nothing, and "0"
			// dispatches on downloadStatus, where "01", "02" and "04" do nothing, "05" installs
			// and any other value starts a download.
			if(view.getId() == R.id.rp_Status){
				DownloadMission mission = missions.get(position);
				switch (mission.status){
					case "1":
						claimCoins(mission.appId);
						Logger.log("领取金币，安装包名-->"+mission.packageName +"   apk-->"+ mission.appName);
						break;
					case "2":
						break;
					case "0":
						switch (mission.downloadStatus){
							case "01":
								break;
							case "02":
								break;
							case "04":
								break;
							case "05":
								String apkFileName = DownloadMissionService.DOWNLOAD_DIR + MessageUtils.getFileNameFromUrl(mission.downloadUrl) + ".apk";
								// The package name is read from the apk before installing, so that
								// onPackageChanged can match the install broadcast to this
								// mission.
								mission.packageName = MessageUtils.getPackageNameFromApk(this,apkFileName);
								Logger.log("安装软件，安装包名-->"+mission.packageName +"   apk-->"+ mission.appName);
								MessageUtils.installApk(this,apkFileName);
								break;
							default:
								// The position goes to the service so its progress broadcasts can
								// index back into missions in progressReceiver.
								mission.position = position;
								DownloadMissionService.startDownload(this,mission);
								break;
						}
						break;
					default:
						break;
				}
			}
		}
	}

	// Registered once for the screen's life (onDestroy unregisters), so installs finished while
	// the installer is in front are still seen.
	private void registerReceivers() {
		IntentFilter progressFilter = new IntentFilter();
		progressFilter.addAction("com.ralnelin.reader.service.BROADCAST_PROGRESS");
		registerReceiver(progressReceiver,progressFilter);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a "package:" data URI, and the filter matches them only with
		// this scheme added.
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver,packageFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These pair with the two registerReceiver calls made from onCreate.
		unregisterReceiver(progressReceiver);
		unregisterReceiver(packageReceiver);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case C.R_LOGIN:
				if(resultCode == Activity.RESULT_OK){
					// After a successful login the list is reloaded for the now signed-in user.
					loadMissions();
				}
				break;
		}
	}


	private BroadcastReceiver progressReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()){
				case "com.ralnelin.reader.service.BROADCAST_PROGRESS":
					int position = intent.getIntExtra("position", -1);
					int progress = intent.getIntExtra("progress", -1);
					// The position defaults to -1 and may be stale after a reload, so it is
					// bounds-checked against the current list before use.
					if(missions != null && position < missions.size() && position >= 0 && progress >= 0){
						missions.get(position).downloadProgress = progress;
						missionAdapter.notifyItemChanged(position);
					}
					break;
				default:
					break;
			}
		}
	};

	private BroadcastReceiver packageReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.log("intent.getAction()-->"+intent.getAction());
			// ACTION_PACKAGE_REMOVED is registered but falls to default and is ignored.
			switch (intent.getAction()){
				case Intent.ACTION_PACKAGE_ADDED:
					onPackageChanged(intent);
					break;
				case Intent.ACTION_PACKAGE_REPLACED:
					onPackageChanged(intent);
					break;
				default:
					break;
			}
		}
	};

}
