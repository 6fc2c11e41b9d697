/*
 * Groups a bookshelf reply: the collected BookInfo list, a sign-in UserSign and an Activity
 * object. Since no android import is present, Activity here resolves to the Activity class of this
 * same package. Every field stays null until its setter runs, so callers must check the list
 * before iterating.
 */
package com.ralnelin.reader.been.bookshelf;

import com.ralnelin.reader.been.BookInfo;

import java.io.Serializable;
import java.util.List;

public class BooksShelfModel implements Serializable {
    private Activity activity;
    private List<BookInfo> bookCollectList;
    private UserSign userSign;

    public List<BookInfo> getBookCollectList() {
        return bookCollectList;
    }

    public void setBookCollectList(List<BookInfo> bookCollectList) {
        this.bookCollectList = bookCollectList;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserSign getUserSign() {
        return userSign;
    }

    public void setUserSign(UserSign userSign) {
        this.userSign = userSign;
    }
}
