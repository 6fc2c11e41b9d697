/*
 * Binds each DownloadMission to an item_download_mission row. convert fills the name, tips text
 * and app logo. It then picks a progress value, a bar color and a status string from the mission's
 * status and downloadStatus codes, and passes them to updateProgressView, which writes them onto
 * the rp_Status bar and the tv_Status text. The context and image-loading setup are fixed in the
 * constructor and reused for every row.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

public class DownloadMissionAdapter extends BaseQuickAdapter<DownloadMission>{

    private Context context;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    public DownloadMissionAdapter(Context context, List<DownloadMission> data) {
        super(R.layout.item_download_mission, data);
        this.context = context;

        imageLoader = ImageLoader.getInstance(context);

        // One DisplayOptions is built here and shared by every logo load. The (Animation) cast on
        // null selects the setAnimation overload that takes an Animation.
        displayOptions = new DisplayOptions();
        displayOptions.setAnimation((Animation) null);
        displayOptions.setDisplayType(1);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DownloadMission item) {
        baseViewHolder
                .setText(R.id.tv_Name, item.appName)
                .setText(R.id.tv_Tips, item.giveMoney)
                .setOnClickListener(R.id.rp_Status, new BaseQuickAdapter.OnItemChildClickListener());
        // The listener routes taps on the progress bar through the adapter's child-click handling.
        // The tag records the row's layout position as of this bind.
        baseViewHolder.getView(R.id.rp_Status).setTag(baseViewHolder.getLayoutPosition());

        RoundCornerProgressBar roundCornerProgressBar= baseViewHolder.getView(R.id.rp_Status);
        // status picks the outer branch, and downloadStatus is read only when status is "0". For
        // example, status "0" with downloadStatus "02" and downloadProgress 40 shows the bar at 40
        // in the proceed color with download_mission_downloading. Statuses "1" and "2" ignore
        // downloadStatus and always show progress 0.
        switch (item.status){
            case "0":
                switch (item.downloadStatus){
                    case "01":
                        updateProgressView(baseViewHolder,0, R.color.proceed,R.string.download_mission_wait_download);
                        break;
                    case "02"://下载中
                        updateProgressView(baseViewHolder,item.downloadProgress, R.color.proceed,R.string.download_mission_downloading);
                        break;
                    case "03":
                        updateProgressView(baseViewHolder,0, R.color.proceed,R.string.download_mission_wait_restart_download);
                        break;
                    case "04":
                        break;
                    case "05":
                        updateProgressView(baseViewHolder,0, R.color.complete,R.string.download_mission_install);
                        break;
                    default:
                        updateProgressView(baseViewHolder,0, R.color.proceed,R.string.download_mission_downloadable);
                        break;
                }
                break;
            case "1":
                updateProgressView(baseViewHolder,0, R.color.complete,R.string.download_mission_downloaded);
                break;
            case "2":
                updateProgressView(baseViewHolder,0, R.color._aaaaaa,R.string.download_mission_downloaded_got);
                break;
        }
        imageLoader.displayImage((ImageView) baseViewHolder.getView(R.id.iv_Img), item.appLogo,displayOptions);
    }

    /**
     * Callers pass resource ids rather than values. The color id is resolved to an ARGB int
     * through ContextCompat and set as the bar's progress background, and the string id is
     * resolved through the context before it goes into tv_Status.
     */
    private void updateProgressView(BaseViewHolder baseViewHolder,int progress, @ColorRes int colorResId, @StringRes int tipsStr){
        RoundCornerProgressBar roundCornerProgressBar= baseViewHolder.getView(R.id.rp_Status);
        roundCornerProgressBar.setProgress(progress);
        roundCornerProgressBar.setProgressBackgroundColor(ContextCompat.getColor(context,colorResId));

        baseViewHolder.setText(R.id.tv_Status,context.getString(tipsStr));
    }
}
