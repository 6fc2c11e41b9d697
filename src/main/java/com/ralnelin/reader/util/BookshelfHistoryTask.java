/*
 * Keeps a reading history of shelf books in one JSON file: a LinkedHashMap from the decimal book
 * id to its BookInfo. The first task parameter selects one of three background actions. Save
 * merges one book into the file, keeping the later readTime, and keeps the stored chapter id when
 * the new book has none. Load returns all entries newest first. Sync recomputes each listed book's
 * readTime, saves it, then rewrites the file with only the listed books. For load and sync,
 * onPostExecute sends the resulting list to the handler, using the action as the message code.
 */
package com.ralnelin.reader.util;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ApiConstants;
import com.minggo.pluto.task.PlutoTask;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 保存到本地的书架历史记录，以书籍编号为键用LinkedHashMap存储
 */
public class BookshelfHistoryTask extends PlutoTask<Integer, Void, Object> {

    private static final String HISTORY_FILE_NAME = "bookshelf_history.dat";
    private static final String USER_DIR = ApiConstants.BASE_DIR  + "/user/";

    /**
     * Set by doInBackground and read by onPostExecute to decide which message, if any, to send.
     */
    private int action = 0;

    /**
     * These values also serve as the what code of the message sent to the handler.
     */
    public static final int ACTION_SAVE = 4;
    public static final int ACTION_LOAD = 7;
    public static final int ACTION_SYNC = 9;
    private Handler handler;
    private BookInfo bookInfo;
    /**
     * Empty by default, so a sync on a task built without a list rewrites the file as an empty
     * map.
     */
    private List<BookInfo> bookList = new ArrayList<>();

    public BookshelfHistoryTask() {

    }

    public BookshelfHistoryTask(Handler handler) {
        this.handler = handler;
    }

    public BookshelfHistoryTask(Handler handler, BookInfo bookInfo) {
        this.handler = handler;
        this.bookInfo = bookInfo;
    }

    public BookshelfHistoryTask(Handler handler, List<BookInfo> bookList) {
        this.bookList = bookList;
        this.handler = handler;
    }

    /**
     * Gathers every book saved during a sync, in first-save order. syncBookList writes it as the
     * whole file and then clears it.
     */
    LinkedHashMap<String, BookInfo> historyCache = new LinkedHashMap<String, BookInfo>();

    public BookshelfHistoryTask(BookInfo bookInfo) {
        super();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        this.bookInfo = bookInfo;
    }

    private void save(final BookInfo bookHistory) {
        saveNow(bookHistory);
    }

    /**
     * Reads, merges and rewrites the whole history file on each call.
     */
    private void saveNow(final BookInfo bookHistory) {
        Logger.log("saveNow bookHistory.readTime:%s", bookHistory.readTime);
        Logger.log("bookHistory:%s", bookHistory);

        //从本地获取历史
        LinkedHashMap<String, BookInfo> historyMap = loadHistory();
        if (historyMap == null || historyMap.size() <= 0) {
            historyMap = new LinkedHashMap<String, BookInfo>();
        }

        String bookKey = Integer.toString(bookHistory.bookId);
        if (historyMap.containsKey(bookKey)) {
            //本地上已经有改书的历史
            BookInfo backupBookHistory = historyMap.get(bookKey);

            String backupReadTime = backupBookHistory.readTime;
            // When the stored time is later, for example stored "200" and new "150", the new entry
            // takes "200" and is removed and put back, so it moves to the end of the insertion
            // order; a newer time keeps its place. Both times are parsed as longs, so the new
            // readTime must be numeric text whenever an entry exists.
            if (backupReadTime != null && Long.valueOf(bookHistory.readTime) < Long.valueOf(backupReadTime)) {
                bookHistory.readTime = backupReadTime;
                historyMap.remove(bookKey);
            }

            if (bookHistory.historyMenuId == null) {
                bookHistory.historyMenuId = backupBookHistory.historyMenuId;
            }
        }

        // historyCache is read only by syncBookList, which uses it to build the final file.
        historyCache.put(bookKey, bookHistory);
        historyMap.put(bookKey, bookHistory);

        String fileText = new GsonBuilder().create().toJson(historyMap, new TypeToken<LinkedHashMap<String, BookInfo>>() {
        }.getType());
        FileUtils.writeFile(USER_DIR, HISTORY_FILE_NAME, fileText, false);
    }

    /**
     * Returns an empty map for a missing or empty file. If parsing fails, the file is deleted and
     * the empty map is returned, so the next save starts fresh.
     */
    private static LinkedHashMap<String, BookInfo> readHistoryFile(String path) {
        LinkedHashMap<String, BookInfo> history = new LinkedHashMap<String, BookInfo>();
        String fileText = FileUtils.read(path);
        try {
            if (!StringUtils.isEmpty(fileText)) {
                Type type = new TypeToken<LinkedHashMap<String, BookInfo>>() {
                }.getType();
                Gson gson = new Gson();
                history = gson.fromJson(fileText, type);
            }
        } catch (Exception e) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        }
        return history;
    }

    public static LinkedHashMap<String, BookInfo> loadHistory() {
        return readHistoryFile(USER_DIR + HISTORY_FILE_NAME);
    }

    /**
     * 删除并保存历史记录
     */
    public boolean removeBook(int bookid) {
        // Returns true only when the id was present and the file was rewritten without it.
        LinkedHashMap<String, BookInfo> historyMap = loadHistory();
        if (historyMap != null && historyMap.size() > 0) {
            String bookKey = Integer.toString(bookid);
            if (historyMap.containsKey(bookKey)) {
                historyMap.remove(bookKey);
                String fileText = new GsonBuilder().create().toJson(historyMap, new TypeToken<LinkedHashMap<String, BookInfo>>() {
                }.getType());
                FileUtils.writeFile(USER_DIR, HISTORY_FILE_NAME, fileText, false);
                return true;
            }
        }
        return false;
    }



    /**
     * Returns null when there is no history. Otherwise it returns the map's values sorted newest
     * first by readTime parsed as a long.
     */
    public ArrayList<BookInfo> getHistoryList() {
        LinkedHashMap<String, BookInfo> historyMap = loadHistory();
        ArrayList<BookInfo> result = null;
        if (historyMap != null && historyMap.size() > 0) {
            result = new ArrayList<BookInfo>();
            for (Map.Entry<String, BookInfo> entry : historyMap.entrySet()) {
                result.add(historyMap.get(entry.getKey()));
            }
            // 逆序排序
            Collections.sort(result, new ReadTimeDescComparator());
        }

        return result;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        // params[0] picks the action. Save returns null and sends no message, so the constructors
        // without a handler suit only save.
        action = params[0];
        if (action == ACTION_SAVE) {
            save(bookInfo);
        } else if (action == ACTION_LOAD) {
            return getHistoryList();
        } else if (action == ACTION_SYNC) {
            return syncBookList();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        Message msg = null;
        // Save has no case here, so it finishes without messaging the handler.
        switch (action) {
            case ACTION_LOAD:
                msg = handler.obtainMessage(action, result);
                break;
            case ACTION_SYNC:
                msg = handler.obtainMessage(action, result);
                break;
        }
        if (msg != null) {
            msg.sendToTarget();
        }
    }

    /**
     * 按阅读时间倒序排序
     */
    public class ReadTimeDescComparator implements Comparator<Object> {

        @Override
        public int compare(Object arg0, Object arg1) {
            BookInfo m0 = (BookInfo) arg0;
            BookInfo m1 = (BookInfo) arg1;
            // Newest first: "300" sorts before "200". Each readTime must parse as a long.
            return Long.valueOf(m1.readTime).compareTo(Long.valueOf(m0.readTime));
        }
    }

    /**
     * Clears historyCache first, so the file written at the end holds only books from this run.
     */
    private List<BookInfo> syncBookList() {
        historyCache.clear();
        for (int i = 0; i < bookList.size(); i++) {
            {
                BookInfo bookHistory = bookList.get(i);
                // The history read time wins unless it is missing or "0"; otherwise the add time
                // is used. save then keeps the later of this and the stored time, so a list time
                // of "100" against a stored "180" keeps "180".
                if (bookHistory.historyReadTime != null && !bookHistory.historyReadTime.equals("0")) {
                    bookHistory.readTime = bookHistory.historyReadTime;
                } else {
                    bookHistory.readTime = bookHistory.addTime;
                }

                LinkedHashMap<String, BookInfo> historyMap = loadHistory();
                if (historyMap != null) {
                    String bookKey = Integer.toString(bookHistory.bookId);
                    if (!historyMap.containsKey(bookKey)) {
                        //删除、存储
                        historyMap.remove(bookKey);
                        String fileText = new GsonBuilder().create().toJson(historyMap, new TypeToken<LinkedHashMap<String, BookInfo>>() {
                        }.getType());
                        FileUtils.writeFile(USER_DIR, HISTORY_FILE_NAME, fileText, false);
                    }

                    // Copies the stored chapter id before save, so the listed book's own
                    // historyMenuId is replaced whenever an entry exists.
                    BookInfo backupBookHistory = historyMap.get(bookKey);

                    //取backupBookHistory
                    if (backupBookHistory != null) {
                        if (bookHistory.bookId == backupBookHistory.bookId) {
                            bookHistory.historyMenuId = backupBookHistory.historyMenuId;
                        }
                    }
                }

                save(bookHistory);
            }
        }

        //批量模拟sava覆盖本地数据。
        String fileText = new GsonBuilder().create().toJson(historyCache, new TypeToken<LinkedHashMap<String, BookInfo>>() {
        }.getType());
        // Overwrites the file with historyCache, dropping entries for books not in bookList, then
        // returns the list reloaded from that file.
        FileUtils.writeFile(USER_DIR, HISTORY_FILE_NAME, fileText, false);
        historyCache.clear();
        return getHistoryList();
    }

    /**
     * Reports whether the history file exists as a regular file at the fixed user-directory path.
     */
    public static boolean hasHistoryFile() {
        return FileUtils.isFile(USER_DIR + HISTORY_FILE_NAME);
    }

}
