/*
 * Application subclass that holds the process-wide instance, update info shared between screens,
 * the list of books opened this run, and a resource releaser. onCreate publishes the instance
 * before doing anything else, because static code elsewhere, such as the files-dir constant and
 * AppConfig, reads it through getInstance.
 */
package com.ralnelin.reader.common;

import android.app.Application;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.minggo.pluto.logic.LogicParam;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;

import java.util.ArrayList;
import java.util.List;

public class ReaderApplication extends Application {
    static {
        // Glide 把请求记在 ImageView 的 tag 上；改用自己的 tag id（须在第一次加载前、只设一次），
        // 页面仍可用 setTag 存自己的数据（如读完页封面上的 BookInfo）
        ViewTarget.setTagId(R.id.glide_tag);
    }

    /** 版本更新信息（IndexActivity 检查更新后写入） */
    public static boolean hasNewVersion;
    public static String updateUrl;
    public static String updateLog;
    public static int newVersionCode;

    private static ReaderApplication instance;

    /** 本次运行中打开过的书（书架点击时记录） */
    public List<Integer> openedBookIds = new ArrayList<>();
    private final ResourceManager resourceManager = new ResourceManager();

    /**
     * 应用持有的可释放资源：主界面退出时释放图片内存缓存
     */
    public static class ResourceManager {
        /**
         * Clears only Glide's memory cache and leaves the disk cache alone. Glide requires this
         * call on the main thread.
         */
        public void release() {
            Glide.get(instance).clearMemory();
        }
    }

    public static ReaderApplication getInstance() {
        return instance;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because anything reached through getInstance during startup would
        // otherwise see null.
        instance = this;
        // 系统属性 reader.api.base（如 http://127.0.0.1:8080/）设置后，两条请求路径都改用该服务器
        String base = System.getProperty("reader.api.base");
        // An empty or unset property leaves the built-in base urls untouched. A set one redirects
        // the API base, the book APK base and LogicParam.BASE_URL together.
        if (!TextUtils.isEmpty(base)) {
            ApiConstants.BASE_URL = base;
            ApiConstants.BOOK_APK_BASE_URL = base;
            LogicParam.BASE_URL = base;
        }
    }
}
