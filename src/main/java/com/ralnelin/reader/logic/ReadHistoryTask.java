/*
 * Keeps reading progress for each book in one JSON file, which holds a LinkedHashMap keyed by the
 * book id as a string. Every save loads the whole map, removes and re-inserts that book's entry so
 * it moves to the end, then rewrites the file, so map order runs from the oldest save to the
 * newest. The static helpers read from this file. An instance runs the action passed as
 * doInBackground's first argument, and onPostExecute sends the result to the handler with the
 * action as the message what. resolveHistory merges the server-side progress carried in a BookInfo
 * with the local record.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 阅读操作工具类
 */
public class ReadHistoryTask extends com.minggo.pluto.task.PlutoTask<Integer, Void, Object> {
    private static final String FILE_NAME = "book_history.dat";

    /**
     * The history file is always USER_DIR plus FILE_NAME, and every read, write, delete and
     * timestamp check in this class uses that one path.
     */
    private static final String USER_DIR = ApiConstants.BASE_DIR
            + "/user/";

    private Handler handler;
    /**
     * Built only by the eight-argument constructor. It is used by save, ACTION_SAVE and
     * addNetHistory.
     */
    private BookHistory history;
    /**
     * resolveHistory reads the server's historyReadTime, historyMenuId and historyMenuName from
     * this object, so ACTION_SYNC_NET needs the constructor that sets it.
     */
    private BookInfo bookInfo;
    private int bookId;

    public ReadHistoryTask() {
    }

    public ReadHistoryTask(Handler handler) {
        this.handler = handler;
    }

    public ReadHistoryTask(Handler handler, int bookId) {
        this.bookId = bookId;
        this.handler = handler;
    }


    public ReadHistoryTask(Handler handler, BookInfo netInfo) {
        this.handler = handler;
        this.bookInfo = netInfo;
    }

    /**
     * The action comes from the first argument of doInBackground(Integer...), and ACTION_GET_HISTORY also needs
     * a bookId as the second. Only SYNC_NET, GET_HISTORY and LIST post a message.
     */
    public static final int ACTION_SAVE = 4;
    public static final int ACTION_SYNC_NET = 5;
    public static final int ACTION_GET_HISTORY = 6;
    public static final int ACTION_LIST = 7;
    public static final int ACTION_NOOP = 8;
    /**
     * Stored so that onPostExecute knows which message to send. The default 0 matches no case, so
     * no message is sent.
     */
    private int action = 0;

    /**
     * Orders later readTime first, parsing both times with DateUtil.parse.
     */
    public class ReadTimeComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            BookHistory hd0 = (BookHistory) arg0;
            BookHistory hd1 = (BookHistory) arg1;
            Date d0 = DateUtil.parse(hd0.readTime);
            Date d1 = DateUtil.parse(hd1.readTime);

            return d1.compareTo(d0);
        }
    }

    /**
     * @param bookInfo    数据来源
     * @param menuId      章节ID
     * @param maxMenuId   最大章节ID
     * @param chapterName
     * @param bufBegin    segment开始位
     * @param bufEnd      segment结束位
     * @param percent
     * @param readContent
     */
    public ReadHistoryTask(BookInfo bookInfo, int menuId, int maxMenuId,
                           String chapterName, int bufBegin, int bufEnd, String percent,
                           String readContent) {
        // Locale.CHINA is fixed here so the digits in the time stay the same whatever the device's
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        history = new BookHistory();

        this.bookInfo = bookInfo;
        history.authorName = bookInfo.author;
        history.bookId = bookInfo.bookId;
        history.bookName = bookInfo.bookName;
        history.imageUrl = bookInfo.webface;
        history.menuId = menuId;
        history.maxMenuId = maxMenuId;
        history.menuName = chapterName;
        // readTime is kept as text. resolveHistory later parses it with DateUtil.parse to compare
        // it with the server's millisecond time.
        history.readTime = sdf.format(new Date());
        history.bufBegin = bufBegin;
        history.bufEnd = bufEnd;
        history.percent = percent;
        history.ftypeName = bookInfo.ftypeName;
        history.readContent = readContent;
        history.nativeFilePath = bookInfo.nativeFilePath;
        history.dependType = bookInfo.dependType;
    }

    /**
     * @param bookInfo  数据的来源与归属
     * @param menuId    章节Id
     * @param menuName  章节名
     * @param pageIndex 当前页码
     * @param percent   阅读百分比
     */
    public static void saveHistory(BookHistory bookHistory, BookInfo bookInfo,
                                   int menuId, String menuName, int pageIndex, String percent) {

        bookHistory.authorName = bookInfo.author;
        bookHistory.bookId = bookInfo.bookId;
        bookHistory.bookName = bookInfo.bookName;
        bookHistory.imageUrl = bookInfo.webface;
        bookHistory.wordsum = bookInfo.wordsum;
        bookHistory.menuId = menuId;
        // maxMenuId is set to the number of entries in menuInfoList, which is not necessarily the
        // highest chapter id.
        bookHistory.maxMenuId = bookInfo.menuInfoList.size();
        bookHistory.ftypeName = bookInfo.ftypeName;
        bookHistory.nativeFilePath = bookInfo.nativeFilePath;
        bookHistory.dependType = bookInfo.dependType;

        bookHistory.menuName = menuName;
        bookHistory.readTime = DateUtil.format(new Date());
        bookHistory.percent = percent;
        bookHistory.pagePos = pageIndex;

        // The write happens on a new thread, so this method returns before the file is updated.
        persistHistory(bookHistory);
    }

    /**
     * 仅仅保存进度
     *
     * @param bookHistory 历史记录
     */
    private static void persistHistory(final BookHistory bookHistory) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                LinkedHashMap<String, BookHistory> bookMap = loadHistoryMap();

                if (bookMap == null || bookMap.size() <= 0) {
                    bookMap = new LinkedHashMap<String, BookHistory>();
                }

                String keyId = Integer.toString(bookHistory.bookId);
                // The entry is removed before the put because put on an existing key keeps its old
                // position. Saving book 1 into {1, 2, 3} gives {2, 3, 1}, which keeps the newest
                // save last.
                if (bookMap.containsKey(keyId)) {
                    bookMap.remove(keyId);
                }
                bookMap.put(keyId, bookHistory);

                Gson gson = new GsonBuilder().create();
                Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
                }.getType();
                String json = gson.toJson(bookMap, type);

                // The whole map is written back each time, not just the changed entry.
                FileUtils.writeFile(USER_DIR, FILE_NAME, json, false);
            }
        });
        thread.start();
    }

    /**
     * 保存书籍信息到历史阅读记录
     */
    public void save() {
        // Writes on the calling thread, unlike saveHistory, which starts a thread of its own.
        saveNow(bookInfo, history);
    }

    /**
     * 更新阅读时间后，保存书籍信息到历史阅读记录
     */
    private void saveWithTime(BookInfo bookInfo, BookHistory bookHistory) {
        // Stamps the record with the current time through DateUtil.format before the synchronous
        // save.
        bookHistory.readTime = DateUtil.format(new Date());
        saveNow(bookInfo, bookHistory);
    }

    /**
     * Does the same load, move-to-end and rewrite as persistHistory, but on the calling thread.
     */
    private void saveNow(BookInfo netBookInfo, BookHistory bookHistory) {
        Logger.log("saveNow bookHistory.readTime:%s", bookHistory.readTime);
        Logger.log("bookHistory:%s", bookHistory);
        LinkedHashMap<String, BookHistory> bookMap = loadHistoryMap();

        if (bookMap == null || bookMap.size() <= 0) {
            bookMap = new LinkedHashMap<String, BookHistory>();
        }

        String keyId = Integer.toString(bookHistory.bookId);
        if (bookMap.containsKey(keyId)) {
            bookMap.remove(keyId);
        }
        bookMap.put(keyId, bookHistory);

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
        }.getType();
        String json = gson.toJson(bookMap, type);

        FileUtils.writeFile(USER_DIR, FILE_NAME, json, false);

        if (netBookInfo != null) {
            // 读取该书的详情缓存
            String cacheKey = "BookInfo_" + netBookInfo.bookId;
            BookInfo netBookInfoCache = null;
            String cacheContent = CacheStore.getInstance().get(cacheKey);
            if (!StringUtils.isEmpty(cacheContent)) {
                try {
                    // If the cached book detail cannot be parsed, the error is only logged and the
                    // history file has already been written.
                    netBookInfoCache = gson.fromJson(cacheContent, new TypeToken<BookInfo>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从bookHistory表中删除指定bookId对象
     *
     * @param bookId 书ID
     */
    public boolean removeHistory(int bookId) {
        LinkedHashMap<String, BookHistory> bookMap = loadHistoryMap();

        if (bookMap != null && bookMap.size() > 0) {
            String keyId = Integer.toString(bookId);

            if (bookMap.containsKey(keyId)) {
                bookMap.remove(keyId);
                Gson gson = new GsonBuilder().create();
                Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
                }.getType();
                String json = gson.toJson(bookMap, type);
                FileUtils.writeFile(USER_DIR, FILE_NAME, json, false);
                return true;
            }
        }
        return false;
    }

    /**
     * A missing or empty file gives an empty map. If the file cannot be parsed, it is deleted and
     * the empty map is returned, so the next save starts a fresh file. Callers still check for
     * null.
     */
    private static LinkedHashMap<String, BookHistory> readHistoryMap(String fileName) {
        LinkedHashMap<String, BookHistory> histories = new LinkedHashMap<String, BookHistory>();
        String string = FileUtils.read(fileName);
        try {
            if (!StringUtils.isEmpty(string)) {
                Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
                }.getType();
                Gson gson = new Gson();
                histories = gson.fromJson(string, type);
            }
        } catch (Exception e) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        }

        return histories;
    }

    public static LinkedHashMap<String, BookHistory> loadHistoryMap() {
        return readHistoryMap(USER_DIR + FILE_NAME);
    }

    /**
     * Returns null when the book has no saved entry.
     */
    public static BookHistory getHistory(int bookId) {
        BookHistory bookHistory = null;
        LinkedHashMap<String, BookHistory> bookMap = loadHistoryMap();

        if (bookMap != null && bookMap.size() > 0) {
            String keyId = Integer.toString(bookId);
            if (bookMap.containsKey(keyId)) {
                bookHistory = bookMap.get(keyId);
            }
        }

        return bookHistory;
    }

    public void fetchHistory() {
        new Thread(new Runnable() {
            public void run() {
                // This runs on a plain thread and reaches the UI side through the handler, with
                // ACTION_GET_HISTORY as the what.
                handler.obtainMessage(ACTION_GET_HISTORY, getHistory(bookId)).sendToTarget();
            }
        }).start();
    }

    /**
     * Returns null, not an empty list, when there is no history. Entries come in map order, from
     * oldest save to newest.
     */
    public static List<BookHistory> getAllHistories() {
        LinkedHashMap<String, BookHistory> bookMap = loadHistoryMap();
        List<BookHistory> histories = null;

        if (bookMap != null && bookMap.size() > 0) {
            histories = new ArrayList<BookHistory>();
            for (Map.Entry<String, BookHistory> entry : bookMap.entrySet()) {
                histories.add(bookMap.get(entry.getKey()));
            }
        }

        return histories;
    }

    /**
     * 获取最近阅读的那本书
     */
    public BookHistory getLatestHistory() {
        List<BookHistory> histories = getAllHistories();

        if (histories != null && histories.size() > 0) {
            // The last entry is the most recently saved one, because every save moves its book to
            // the end of the map.
            return histories.get(histories.size() - 1);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        // params[0] must always be given, and ACTION_GET_HISTORY also reads the book id from
        // params[1].
        action = params[0];
        Object object = null;
        if (action == ACTION_SYNC_NET) {
            object = resolveHistory();
        } else if (action == ACTION_SAVE) {
            // The save runs on the background thread and returns no object.
            saveNow(bookInfo, history);
        } else if (action == ACTION_GET_HISTORY) {
            object = getHistory(params[1]);
        } else if (action == ACTION_LIST) {
            object = getAllHistories();
        } else if (action == ACTION_NOOP) {

        }

        return object;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        Message msg = null;
        switch (action) {
            case ACTION_SYNC_NET:
                msg = handler.obtainMessage(action, object);
                break;
            case ACTION_GET_HISTORY:
                msg = handler.obtainMessage(action, object);
                break;
            case ACTION_LIST:
                msg = handler.obtainMessage(action, object);
                break;
        }
        if (msg != null) {
            msg.sendToTarget();
        }
    }

    public static boolean hasHistoryFile() {
        return FileUtils.isFile(USER_DIR + FILE_NAME);
    }

    public static long getHistoryFileTime() {
        return FileUtils.getFileTime(USER_DIR + FILE_NAME);
    }

    /**
     * 添加服务器历史记录
     */
    private void addNetHistory() {
        try {
            // menuName is URL-encoded as UTF-8 before it is posted. Any failure, such as a null
            // name, is caught and logged, so progress is never pushed for that call.
            String menuName = URLEncoder.encode(history.menuName, "UTF-8");

            Map<String, Object> params = RequestParams.createParams();
            params.put("encryptId", UserManager.getEncryptId());
            params.put("book_id", history.bookId);
            params.put("menu_id", history.menuId);
            params.put("menu_name", menuName);

            RequestParams.post("BookHistory/addBookHistory", params, BookHistory.class);

            Logger.log("addNetHistory bookId:%s,menuId:%s,menuName:%s", history.bookId, history
                    .menuId, menuName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the record to use and never writes it. With no local record the server data is used.
     * When both exist and the server time is set, the server wins only if its time is later and it
     * points to a different chapter. For example, local chapter 12 against a newer server chapter
     * 15 takes 15, but a newer server chapter 12 keeps the local record. With no local record and
     * no server time, it returns null.
     */
    private BookHistory resolveHistory() {
        BookHistory localHistory = getHistory(bookInfo.bookId);
        Logger.log("bookName:%s,bookId:%s", bookInfo.bookName, bookInfo.bookId);
        Logger.log("  netHistory:%s", bookInfo);
        Logger.log("localHistory:%s", localHistory);

        boolean downloadServer = false;

        if (localHistory == null) {
            downloadServer = true;
        }

        if (localHistory != null && !TextUtils.isEmpty(bookInfo.historyReadTime)) {
            try {
                int historyMenuId = Integer.parseInt(bookInfo.historyMenuId);
                // The server time is epoch milliseconds held as text, and the local time string is
                // converted to milliseconds so the two can be compared.
                long netMillis = Long.parseLong(bookInfo.historyReadTime);
                Date netDate = DateUtil.toDate(netMillis);

                Date localDate = DateUtil.parse(localHistory.readTime);
                long localMillis = DateUtil.toMillis(localDate);

                downloadServer = netMillis > localMillis && localHistory.menuId != historyMenuId;

                Logger.log("diff isServerLast:%b,localUnixTime:%s,netUnixTime:%s",
                        downloadServer, DateUtil.format(localDate), DateUtil
                                .format(netDate));
                Logger.log(
                        "diff isServerLast:%b,localMenuId:%s,localMenuName:%s,netMenuId:%s," +
                                "netMenuName:%s",
                        downloadServer,
                        localHistory.menuId, localHistory.menuName, historyMenuId, bookInfo
                                .historyMenuName
                );
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            if (TextUtils.isEmpty(bookInfo.historyReadTime)) {
                Logger.log("(bookInfo.historyReadTime) == Empty");
                downloadServer = false;
            }
        }
        Logger.log("isServerLast:%b", downloadServer);
        if (downloadServer) {
            if (localHistory == null) {
                localHistory = new BookHistory();
            }

            int historyMenuId;
            if (bookInfo.historyMenuId == null || TextUtils.isEmpty(bookInfo.historyMenuId)) {
                // C.DEFAULT_MENU_ID is used when the server sends no chapter id.
                historyMenuId = C.DEFAULT_MENU_ID;
            } else {
                historyMenuId = Integer.parseInt(bookInfo.historyMenuId);
            }

            if (bookInfo.historyReadTime != null && !TextUtils.isEmpty(bookInfo.historyReadTime)) {
                long historyMenuMillis = Long.parseLong(bookInfo.historyReadTime);
                Date netDate = DateUtil.toDate(historyMenuMillis);
                localHistory.readTime = DateUtil.format(netDate);
            }

            if (bookInfo.historyMenuName != null && !TextUtils.isEmpty(bookInfo.historyMenuName)) {
                localHistory.menuName = bookInfo.historyMenuName;
            }

            localHistory.bookId = bookInfo.bookId;
            localHistory.bookName = bookInfo.bookName;
            localHistory.menuId = historyMenuId;

            // The server only gives a chapter, so the position within the chapter is reset to its
            // start.
            localHistory.bufBegin = 0;
            localHistory.bufEnd = 0;
        }

        Logger.log("localHistory:%s\nEnd------------", localHistory);

        return localHistory;
    }
}
