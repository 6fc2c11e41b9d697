/*
 * Fills in readPercent for a list of books from the history map returned by
 * ReadHistoryTask.loadHistoryMap. doInBackground looks up each book by its id as text and writes
 * the percentage into the same BookInfo objects it was given. The same list is then posted to the
 * Handler under C.W_BOOK_READ_PERCENT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 查询书籍阅读历史记录，计算进度百分比。
 */
public class BookReadPercentTask extends PlutoTask<Void, Void, List<BookInfo>> {

    private Handler handler;
    private List<BookInfo> books;

    public BookReadPercentTask(Handler handler, List<BookInfo> books) {
        this.handler = handler;
        this.books = books;
    }


    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        LinkedHashMap<String, BookHistory> bookHistoryLinkedHashMap = ReadHistoryTask.loadHistoryMap();
        int size = books.size();
        for (int i = 0; i < size; i++) {
            BookInfo bookInfo = books.get(i);
            // History keys are bookId converted to text; for example, book 1024 is looked up as
            // "1024".
            String key = bookInfo.bookId + "";
            BookHistory bookHistory = null;
            if (bookHistoryLinkedHashMap.containsKey(key)) {
                bookHistory = bookHistoryLinkedHashMap.get(key);
            }
            if (bookHistory != null) {
                //计算阅读百分比
                double percent = 0.0d;
                if (bookHistory.menuId != 0 && bookHistory.maxMenuId != 0) {
                    // Adding 0.0d forces floating-point division; for example, menuId 30 of
                    // maxMenuId 120 gives 30.0 / 120 * 100 = 25.0.
                    percent = (0.0d + bookHistory.menuId) / bookHistory.maxMenuId * 100;
                }
                // A zero result, from a zero menuId or maxMenuId, leaves any existing readPercent
                // untouched rather than resetting it.
                if (percent > 0) {
                    bookInfo.readPercent = percent;
                }
            }
        }
        return books;
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        handler.obtainMessage(C.W_BOOK_READ_PERCENT, result).sendToTarget();
    }


}
