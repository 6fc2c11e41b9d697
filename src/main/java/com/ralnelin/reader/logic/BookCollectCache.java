/*
 * Reads and writes per-user collection data held in CacheStore as Gson JSON. isCollected and
 * saveCollectCache share the list entry under getCacheKey(). updateCollectList and markUserSigned
 * rewrite a separate BooksShelfModel entry under "book_collection_and_head" plus the encrypt id:
 * each loads the model, changes one part and stores the whole model back. Every key includes
 * UserManager.getEncryptId(), so each user's entries are kept apart.
 */
package com.ralnelin.reader.logic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.Logger;

import java.io.IOException;
import java.util.List;

/**
 * 收藏列表缓存
 */
public class BookCollectCache {

    /**
     * 判断当前书籍是否已收藏
     *
     * @param bookId 书籍ID
     * @return true : 已收藏， false: 未收藏
     */
    public static boolean isCollected(int bookId) {
        String key = getCacheKey();
        CacheStore cacheStore = CacheStore.getInstance();
        String strJson = cacheStore.get(key);

        Logger.log("Collection Cache", strJson);

        Gson gson = new Gson();
        // A missing entry makes fromJson return null, and malformed JSON throws into the catch;
        // both cases end as false.
        try {
            List<BookInfo> list = gson.fromJson(strJson, new TypeToken<List<BookInfo>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                return false;
            }

            // Linear scan comparing bookId; the first match returns true, so duplicate entries
            // make no difference.
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).bookId == bookId) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 保存收藏列表缓存
     *
     * @param list 书籍列表
     */
    public static void saveCollectCache(List<BookInfo> list) {
        String key = getCacheKey();
        CacheStore cacheStore = CacheStore.getInstance();
        Gson gson = new Gson();
        // A write failure is only printed and is not reported to the caller.
        try {
            cacheStore.put(key, gson.toJson(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新收藏列表缓存
     *
     * @param list 新的收藏列表
     */
    public static void updateCollectList(List<BookInfo> list) {
        CacheStore cacheStore = CacheStore.getInstance();
        String strJson = cacheStore.get("book_collection_and_head" + UserManager.getEncryptId());
        Gson gson = new Gson();
        try {
            // With no stored model, fromJson yields null and the next call throws a
            // NullPointerException that the catch absorbs, so nothing is written.
            BooksShelfModel booksShelfModel = gson.fromJson(strJson, BooksShelfModel.class);
            booksShelfModel.setBookCollectList(list);
            cacheStore.put("book_collection_and_head" + UserManager.getEncryptId(), gson.toJson(booksShelfModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户签到状态
     */
    public static void markUserSigned() {
        CacheStore cacheStore = CacheStore.getInstance();
        String strJson = cacheStore.get("book_collection_and_head" + UserManager.getEncryptId());
        Gson gson = new Gson();
        try {
            BooksShelfModel booksShelfModel = gson.fromJson(strJson, BooksShelfModel.class);
            // Only the sign status changes, to "1"; the rest of the model is serialized back as it
            // was read.
            booksShelfModel.getUserSign().setStatus("1");
            cacheStore.put("book_collection_and_head" + UserManager.getEncryptId(), gson.toJson(booksShelfModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same string as BookCollectListTask.CACHE_KEY_PREFIX plus the encrypt id, so this is the key
     * that task passes to postCached.
     */
    public static String getCacheKey() {
        return "book_collection_" + UserManager.getEncryptId();
    }

}
