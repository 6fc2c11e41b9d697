/*
 * Posts "Book/directory" with the book id and the user's encrypt id. On success it flags every
 * chapter whose text file is already on disk and stores the raw reply content under "bookmenu_"
 * plus the book id. Otherwise it parses that stored text, if any, and the handler receives the
 * list under MSG_MENU_LOADED, or MSG_MENU_FAILED when no list was produced.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a book's chapter list from the server and marks chapters already downloaded. It falls back
 * to the cached list when the post fails.
 */
public class BookMenuTask extends com.minggo.pluto.task.PlutoTask<Void, Void, List<BookMenu>> {
    /**
     * 章节列表加载完毕
     */
    public static final int MSG_MENU_LOADED = 10002;
    public static final int MSG_MENU_FAILED = 10004;

    private boolean loadFailed = false;
    private int bookId;
    private Handler handler;

    /**
     * The context argument is not kept.
     */
    public BookMenuTask(Context context, int bookId, Handler handler) {
        this.bookId = bookId;
        this.handler = handler;
    }

    @Override
    protected List<BookMenu> doInBackground(Void... params) {
        List<BookMenu> menus = null;

        Map<String, Object> p = RequestParams.createParams();
        p.put("bookId", bookId);
        p.put("uid", UserManager.getEncryptId());

        Result result = RequestParams.post("Book/directory", p);

        if (result != null && result.success) {
            menus = MessageUtils.parseList(result, BookMenu.class);
            List<String> cachedIds = getCachedMenuIds(bookId);
            for (int i = 0; i < menus.size(); i ++) {
                BookMenu menu = menus.get(i);
                // getCachedMenuIds returns string ids, so the int menuId is turned into a string
                // before the contains check.
                if (cachedIds.contains(menu.menuId + "")) {
                    menu.isCache = true;
                }
            }

            try {
                // The raw response content is cached, so the fallback parses it with parseList
                // on the text rather than on a Result.
                CacheStore.getInstance().put("bookmenu_" + bookId, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String cacheContent = CacheStore.getInstance().get("bookmenu_" + bookId);
            if (!StringUtils.isEmpty(cacheContent)) {
                // Cached text is only parsed when it holds both brackets, as a rough check that it
                // contains a JSON array. Otherwise menus stays null and the failure message is
                // sent.
                if (cacheContent.contains("[") && cacheContent.contains("]")) {
                    menus = MessageUtils.parseList(cacheContent, BookMenu.class);
                }
            }
        }

        return menus;
    }

    @Override
    protected void onPostExecute(List<BookMenu> bookMenus) {
        super.onPostExecute(bookMenus);
        if (bookMenus != null) {
            handler.obtainMessage(MSG_MENU_LOADED, bookMenus).sendToTarget();
        } else {
            if (!loadFailed) {
                handler.obtainMessage(MSG_MENU_FAILED, bookMenus).sendToTarget();
            }
        }
    }

    /**
     * Lists the book's chapter directory and drops the last two characters of each file name, so
     * "123.t" becomes "123". It assumes every file there has the two-character ".t" suffix. A
     * missing directory gives an empty list.
     */
    public static List<String> getCachedMenuIds(int bookId) {
        List<String> chapterIds = new ArrayList<>();
        String bookRoot = ApiConstants.BASE_DIR + "bookcon/" + bookId + "/";
        File root = new File(bookRoot);

        if (root.exists() && root.isDirectory()) {
            File[] chapters =root.listFiles();
            for (File file: chapters) {
                // 去掉文件名末尾的 ".t"
                String chapterFileName = file.getName();
                chapterIds.add(chapterFileName.substring(0, chapterFileName.length() - 2));
            }
        }

        return chapterIds;
    }
}
