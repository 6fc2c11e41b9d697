/*
 * Shares a web link through the Umeng social SDK. shareWithCallback checks the SocializeShare for
 * platforms and builds a UMWeb with title, description and an image-URL thumbnail. It then
 * attaches the callback and either shares straight to the one platform or opens a centred share
 * board with circular icons for several. share does the same with a ShareResultListener. The
 * deprecated shareWebPage takes plain strings and always opens the board, and
 * shareWebPageWithToast reports each outcome in a toast.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.SocializeShare;
import com.ralnelin.reader.listener.ShareResultListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 分享助手类
 */
public class ShareHelper {

    /**
     * The platform list that shareWebPageWithToast shows on its board.
     */
    public static final SHARE_MEDIA[] DEFAULT_PLATFORMS = new SHARE_MEDIA[]{
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /**
     * When the share lists no platforms, it shows and logs a toast and returns true, and callers
     * stop there.
     */
    private static boolean hasNoPlatforms(Activity activity, SocializeShare share) {
        boolean result = share.isEmptyPlatforms();
        if (result) {
            String showText = activity.getString(R.string.umengShareEmptyPlatforms);
            Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
            Logger.log("showText:%s", new Object[]{showText});
        }
        return result;
    }

    /**
     * Only sets the media; the callback and target platform are left to the caller.
     */
    private static void applyWebContent(Activity activity, SocializeShare share, ShareAction shareAction) {
        UMWeb web = new UMWeb(share.getUrl());
        web.setTitle(share.getTitle());// 标题
        web.setDescription(share.getText());// 描述
        UMImage thumb = new UMImage(activity, share.getImageUrl());
        web.setThumb(thumb);
        shareAction.withMedia(web);// 分享链接
    }

    /**
     * 另类形式的分享
     */
    @Deprecated
    public static void shareWebPage(Activity activity, String url,
                                    String imageUrl, String title, String text, UMShareListener listener,
                                    SHARE_MEDIA... platform) {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);// 标题
        web.setDescription(text);// 描述
        UMImage thumb = new UMImage(activity, imageUrl);
        web.setThumb(thumb);

        // The board lists only the platforms passed, and the callback is set before open, which
        // starts the share.
        new ShareAction(activity).setDisplayList(platform).withMedia(web).setCallback(listener).open(config);
    }

    @Deprecated
    public static void shareWebPageWithToast(final Activity activity,
                                             String url, String imageUrl, String title, String text) {
        shareWebPage(activity, url, imageUrl, title, text, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The platform enum is formatted into the success text.
                        String showText = activity.getString(R.string.umengShareSuccess, platform);
                        Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
                        Logger.log("showText:%s", new Object[]{showText});
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // A null throwable or an empty message adds nothing. Otherwise the message
                        // is prefixed with a newline so it shows on its own line under the error
                        // text.
                        String message = t != null ? t.getMessage() : "";
                        if (!TextUtils.isEmpty(message)) {
                            message = "\n" + message;
                        }
                        String showText = activity.getString(R.string.umengShareError, platform, message);
                        Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
                        Logger.log("showText:%s", new Object[]{showText});
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        String showText = activity.getString(R.string.umengShareCancel, platform);
                        Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
                        Logger.log("showText:%s", new Object[]{showText});
                    }
                }, DEFAULT_PLATFORMS
        );
    }

    /**
     * 分享,使用默认回调监听器
     *
     * @param activity 上下文环境
     * @param share    分享内容对象
     */
    public static void share(Activity activity, SocializeShare share) {
        // The default listener is built from the same activity, so results are reported there.
        shareWithCallback(activity, share, new ShareResultListener(activity));
    }

    /**
     * 分享,自定义回调监听器
     */
    public static void shareWithCallback(Activity activity,
                                         SocializeShare share, UMShareListener callback) {
        // Nothing is built or opened when there are no platforms.
        if (ShareHelper.hasNoPlatforms(activity, share)) {
            return;
        }

        ShareAction shareAction = new ShareAction(activity);
        applyWebContent(activity, share, shareAction);
        // The callback must be attached before share or open below, since both start the share.
        shareAction.setCallback(callback);// 分享回调

        // One platform skips the board, and the first entry of the platform array is shared
        // directly.
        if (share.isSinglePlatform()) {
            shareAction.setPlatform(share.getPlatforms()[0]);
            shareAction.share();
        } else {
            // Several platforms go on a centred board with circular icons, configured the same way
            // as in shareWebPage.
            shareAction.setDisplayList(share.getPlatforms());// 分享面板的平台
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareAction.open(config);
        }
    }

}
