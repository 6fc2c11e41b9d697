/*
 * Keeps the per-user bookshelf as a JSON list of BookInfo in one file under the user directory.
 * Every query reads that file in full, and every change rewrites it in full. saveBooks merges an
 * incoming list with the stored one and fills in each book's last-read chapter from
 * ReadHistoryTask. updateReadTime stamps a single book, and loadSortedBooks returns the shelf
 * newest first by readTime, which is held as epoch seconds. mergeInBackground runs the save and
 * the sorted load off the main thread and posts the list to a Handler. markSignedIn edits a cached
 * shelf response.
 */
package com.ralnelin.reader.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.logic.ReadHistoryTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookShelfManager {
    private static final String USER_DIR = ApiConstants.BASE_DIR + "/user/";
    public static final int SHELF_REQUEST_CODE = 1000001;
    private Gson gson = new Gson();
    /**
     * Scratch list for the shelf being written. saveBooks and updateReadTime clear it first, so it
     * only ever holds the list from the latest write.
     */
    private List<BookInfo> shelfBooks = new ArrayList<>();

    private BookShelfManager() {
    }

    /**
     * Being volatile, with the two null checks in getInstance, means a thread that sees a non-null
     * reference also sees a fully built manager, and the lock is only taken until the first one
     * exists.
     */
    private static volatile BookShelfManager instance = null;

    public static BookShelfManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null, not an empty list, when the file is missing or empty. Each call parses fresh
     * objects, so changes to them reach the file only through a later write.
     */
    public List<BookInfo> loadBooks() {
        String str = FileUtils.read(USER_DIR + "/" + getShelfFileName());
        if (!TextUtils.isEmpty(str) && !str.equals("")) {
            return gson.fromJson(str, new TypeToken<List<BookInfo>>() {
            }.getType());
        }
        return null;
    }
    /**
     * Sorts every history newest first by its readTime text and returns the head. Returns null
     * only when ReadHistoryTask gives no list.
     */
    public BookHistory getLatestHistory(){
        List<BookHistory> bookHistoryLst = ReadHistoryTask.getAllHistories();
        BookHistory latest = null;
        if (bookHistoryLst != null) {
            Collections.sort(bookHistoryLst, new HistoryReadTimeComparator());
            latest = bookHistoryLst.get(0);
        }
        return latest;
    }

    /**
     * Same data as loadBooks, but ordered newest first, with readTime parsed as seconds by
     * HistoryReadTimeComparator.
     */
    private List<BookInfo> loadSortedBooks() {
        List<BookInfo> bookInfos = loadBooks();
        if (bookInfos != null && bookInfos.size() > 0) {
            Collections.sort(bookInfos, new HistoryReadTimeComparator());
        }
        return bookInfos;
    }

    /**
     * bookinfo的参数 readTime:阅读时间
     */

    public void saveBooks(List<BookInfo> bookInfos) {
        // There are three cases. With no stored shelf, each incoming book gets its chapter from
        // history and a readTime of now, and a null list is written as an empty one. With a stored
        // shelf and null input, the stored list is rewritten unchanged. Otherwise only the
        // incoming books are written, so stored books missing from bookInfos leave the shelf.
        shelfBooks.clear();
        List<BookInfo> preBookLst = loadBooks();
        if (preBookLst == null || preBookLst.isEmpty()) {
            if (bookInfos == null) {
                bookInfos = new ArrayList<>();
            }
            for (int j = 0; j < bookInfos.size(); j++) {
                BookInfo bookInfo = bookInfos.get(j);

                BookHistory bookHistory = ReadHistoryTask.getHistory(bookInfo
                        .bookId);
                if (bookHistory != null) {
                    if (bookHistory.menuName != null && !bookHistory.menuName.equals("")) {
                        bookInfo.historyMenuName = bookHistory.menuName;
                    } else {
                        bookInfo.historyMenuName = "暂无阅读记录";
                    }
                    bookInfo.historyMenuId = bookHistory.menuId + "";
                } else {
                    bookInfo.historyMenuName = "暂无阅读记录";
                    bookInfo.historyMenuId = "0";
                }
                // readTime is epoch seconds as text. For example, a clock of 1700000000123 ms
                // gives "1700000000", which the comparator parses back as a long.
                bookInfo.readTime = System.currentTimeMillis() / 1000 + "";
            }
            FileUtils.writeFile(USER_DIR, getShelfFileName(), gson.toJson(bookInfos), false);
        } else {    //当原有书架列表不为空时
            if(bookInfos==null){
                List<BookInfo> bookList=new ArrayList<>();
                if (loadBooks() != null) {
                    bookList.addAll(loadBooks());
                }
                FileUtils.writeFile(USER_DIR, getShelfFileName(), gson.toJson(bookList), false);
            }else{
                for (int i=0;i<bookInfos.size();i++){
                    // containsBook rereads the file for each book. A book already on the shelf
                    // keeps its stored readTime, and a new one keeps its own readTime or gets now.
                    boolean onShelf=containsBook(bookInfos.get(i).bookId+"");
                    if(onShelf){
                        for (int m = 0; m < preBookLst.size(); m++) {
                            if (bookInfos.get(i).bookId == preBookLst.get(m).bookId) {
                                BookInfo bookInfo = bookInfos.get(i);

                                bookInfo.historyMenuId = preBookLst.get(m).historyMenuId;
                                if (preBookLst.get(m).readTime == null) {
                                    bookInfo.readTime = System.currentTimeMillis() / 1000 + "";
                                } else {
                                    bookInfo.readTime = preBookLst.get(m).readTime;
                                }

                                BookHistory bookHistory = ReadHistoryTask.getHistory(bookInfo.bookId);
                                if (bookHistory != null) {
                                    if (bookHistory.menuName != null && !bookHistory.menuName.equals("")) {
                                        bookInfo.historyMenuName = bookHistory.menuName;
                                    } else {
                                        bookInfo.historyMenuName = "暂无阅读记录";
                                    }
                                    bookInfo.historyMenuId = bookHistory.menuId + "";
                                } else {
                                    bookInfo.historyMenuName = "暂无阅读记录";
                                    bookInfo.historyMenuId = "0";
                                }
                                // The break stops at the first stored match, so each incoming book
                                // is added once even if ids repeat in the stored list.
                                shelfBooks.add(bookInfo);
                                break;
                            }
                        }

                    }else{
                        // A book not yet on the shelf gets defaults only for fields that are still
                        // null.
                        if(bookInfos.get(i).readTime==null){
                            bookInfos.get(i).readTime=System.currentTimeMillis()/1000+"";
                        }
                        if(bookInfos.get(i).historyMenuName==null){
                            bookInfos.get(i).historyMenuName="暂无阅读记录";
                        }
                        shelfBooks.add(bookInfos.get(i));
                    }
                }
                // Writes shelfBooks rather than bookInfos, so on-shelf books missing a stored
                // match by int id are not written.
                FileUtils.writeFile(USER_DIR, getShelfFileName(), gson.toJson(shelfBooks), false);
            }
        }
    }

    /**
     * Runs saveBooks and then loadSortedBooks on a background thread. Back on the main thread it
     * sends the sorted list to handler as message what; the list is null if the shelf file ends up
     * empty.
     */
    public void mergeInBackground(final List<BookInfo> books,
                                  final Handler handler, final int what) {

        new AsyncTask<Void, Void, List<BookInfo>>() {
            @Override
            protected List<BookInfo> doInBackground(Void... params) {
                return mergeBooks(params);
            }

            protected List<BookInfo> mergeBooks(Void... params) {
                saveBooks(books);
                return loadSortedBooks();
            }

            @Override
            protected void onPostExecute(List<BookInfo> result) {
                deliverResult(result);

            }


            protected void deliverResult(List<BookInfo> result) {
                super.onPostExecute(result);
                handler.obtainMessage(what, result).sendToTarget();
            }
        }.execute();
    }


    /**
     * Ids are compared as text, so bookId must be the decimal form of the int id. Other books are
     * written back unchanged, and with no shelf file nothing is written.
     */
    public void updateReadTime(String bookId) {
        shelfBooks.clear();
        List<BookInfo> bookInfos = loadBooks();
        if (bookInfos != null) {
            for (int i = 0; i < bookInfos.size(); i++) {
                BookInfo bookInfo = bookInfos.get(i);
                if (TextUtils.equals(bookInfo.bookId + "", bookId)) {

                    bookInfo.readTime = System.currentTimeMillis() / 1000 + "";
                }
                shelfBooks.add(bookInfo);
            }
            FileUtils.writeFile(USER_DIR, getShelfFileName(), gson.toJson(shelfBooks), false);
        }
    }

    /**
     * Reads the file on every call. A missing or empty shelf gives false.
     */
    public boolean containsBook(String bookId) {
        List<BookInfo> books = loadBooks();
        if (books != null && !books.isEmpty()) {
            for (BookInfo bi : books) {
                if ((bi.bookId + "").equals(bookId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the user-sign status to "1" in the cached shelf-and-header response and stores it back
     * under the same per-user key. A missing entry or sign object causes an exception, which is
     * printed, and the cache is left as it was.
     */
    public void markSignedIn() {
        String cacheRespJson = CacheStore.getInstance().get("book_collection_and_head" + UserManager.getEncryptId());
        Gson gson = new Gson();
        BooksShelfModel booksShelf = null;

        try {
            booksShelf = gson.fromJson(cacheRespJson, BooksShelfModel.class);
            booksShelf.getUserSign().setStatus("1");
            String cacheBodyJson = gson.toJson(booksShelf);
            CacheStore.getInstance().put("book_collection_and_head" + UserManager.getEncryptId(), cacheBodyJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name includes the user id, so each user has a separate shelf file.
     */
    public static String getShelfFileName() {
        return "book_collection_" + UserManager.getUserId() + ".data";
    }

    /**
     * Takes Object so that one comparator can sort either histories or shelf books; both arguments
     * must be of the same type.
     */
    static class HistoryReadTimeComparator implements Comparator<Object> {

        @Override
        public int compare(Object arg0, Object arg1) {
            // Descending by readTime: a history's is the "yyyy-MM-dd HH:mm:ss" text, which sorts
            // as its time does, a shelf book's is seconds. A pair with a null readTime, or a
            // non-numeric book readTime, keeps -1.
            int ret = -1;
            if (arg0 instanceof BookHistory && arg1 instanceof BookHistory) {
                BookHistory h0 = (BookHistory) arg0;
                BookHistory h1 = (BookHistory) arg1;
                if (h0.readTime != null && h1.readTime != null) {
                    ret = h1.readTime.compareTo(h0.readTime);
                }
            } else {
                BookInfo h0 = (BookInfo) arg0;
                BookInfo h1 = (BookInfo) arg1;
                try {
                    ret = Long.valueOf(h1.readTime).compareTo(Long.valueOf(h0.readTime));
                } catch (NumberFormatException e) {

                }
            }
            return ret;
        }
    }
}
