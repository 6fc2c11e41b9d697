/*
 * Runs the app's logic tasks against ApiServer and checks the messages they post. Each test starts
 * a task with the shared handler, then calls await with the what it expects. The handler copies
 * every message into messages, and await idles the main looper and scans that list. Because await
 * returns the first match, tests that expect the same what twice clear the list in between.
 * Server-down tests first fill the cache with a live run, then stop ApiServer and restart it in
 * finally, setting reader.api.base to its new base address.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.request.ApiRequest;
import com.ralnelin.reader.logic.request.ApiRequestTask;
import com.ralnelin.reader.util.BookshelfHistoryTask;
import com.minggo.pluto.task.PlutoTask;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralnelin.reader.StandInServerTest;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logic tasks against the stand-in server, started as the app starts them; each reads what its
 * task posted to the Handler.
 */
public class TaskTest extends StandInServerTest {
    /**
     * Copies of every message the handler received, in arrival order; nothing clears it
     * automatically, so a test that reuses a what must clear it first.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message because the looper recycles the original once
            // handleMessage returns, which would reset its what and obj.
            messages.add(Message.obtain(msg));
        }
    };

    /** Runs the main looper until the task's worker has posted a message with this what. */
    private Object await(int what) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 seconds in all, before failing; each round first
        // idles the main looper so that posted messages reach handleMessage.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : messages) {
                if (m.what == what) {
                    // The first matching message wins, even if it is an older one left by an
                    // earlier task.
                    return m.obj;
                }
            }
            Thread.sleep(25);
        }
        fail("no message " + what + ", got " + messages.size());
        // fail throws, so this return is never reached.
        return null;
    }

    @Test
    public void bookDetailShowsTheServersBook() throws Exception {
        new BookDetailTask(app(), 1, handler).execute();
        BookInfo book = (BookInfo) await(BookDetailTask.MSG_BOOK_DETAIL);
        assertEquals("青石山下", book.bookName);
        // Book 1 has 5 chapters, 2 of them VIP; the paid-chapter test below relies on this.
        assertEquals(5, book.menuCount);
        assertEquals(2, book.vipMenuCount);
    }

    @Test
    public void bookDetailComesFromTheCacheWhenTheServerIsDown() throws Exception {
        // The first run, with the server up, stores book 2 in the cache; the second run, after the
        // stop, must still post the same book.
        new BookDetailTask(app(), 2, handler).execute();
        await(BookDetailTask.MSG_BOOK_DETAIL);
        // Cleared so that the second await cannot return the first run's message.
        messages.clear();
        ApiServer.stop();
        try {
            new BookDetailTask(app(), 2, handler).execute();
            BookInfo book = (BookInfo) await(BookDetailTask.MSG_BOOK_DETAIL);
            assertEquals("雨巷来信", book.bookName);
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void visitorLoginSavesTheNewVisitor() throws Exception {
        new VisitorLoginTask(handler, app()).execute();
        User user = (User) await(VisitorLoginTask.MSG_VISITOR_LOGIN_OK);
        // getIsVistor returning 1 marks a visitor account, and UserManager now reports a login
        // with this visitor's encryptId.
        assertEquals(1, user.getIsVistor());
        assertTrue(UserManager.isLogin(app()));
        assertEquals(user.encryptId, UserManager.getEncryptId());
        // the device id kept by PreferenceUtil (key, default) makes the next visitor login the same visitor
        messages.clear();
        new VisitorLoginTask(handler, app()).execute();
        assertEquals(user.userId, ((User) await(VisitorLoginTask.MSG_VISITOR_LOGIN_OK)).userId);
    }

    @Test
    public void userLoginWithTheRightPassword() throws Exception {
        new UserLoginTask(app(), handler, "reader01", "123456", null, true).execute();
        User user = (User) await(UserLoginTask.MSG_LOGIN_SUCCESS);
        // A successful login posts two messages under separate whats: the User and its UserExtra.
        UserExtra extra = (UserExtra) await(UserLoginTask.MSG_LOGIN_SUCCESS_EXTRA);
        assertEquals("书友小林", user.nickName);
        assertEquals(1, extra.getSex());
        assertEquals(user.encryptId, UserManager.getEncryptId());
        assertEquals("1001", UserManager.getUserId());
    }

    @Test
    public void userLoginWithAWrongPasswordFails() throws Exception {
        new UserLoginTask(app(), handler, "reader01", "654321", null, true).execute();
        // The failure message's obj is the server's error text.
        assertEquals("用户名或密码错误", await(UserLoginTask.MSG_LOGIN_FAILED));
        assertNull(UserManager.getUser(app()));
        // Exactly one message arrives: a failed login posts only the failure, and no user is
        // stored.
        assertEquals(1, messages.size());
    }

    @Test
    public void searchFindsTheBooksMatchingTheKey() throws Exception {
        new SearchTask(handler, 1, 10, "星港").execute();
        List<BookInfo> books = (List<BookInfo>) await(SearchTask.MSG_SEARCH_RESULT);
        // Only one book in the server's catalogue matches the key.
        assertEquals(1, books.size());
        assertEquals("星港夜航", books.get(0).bookName);
    }

    /** Paid-chapter rule: a VIP chapter is refused until ordered; ordering needs the price in gold. */
    @Test
    public void aVipChapterIsReadOnlyAfterItIsPaidFor() throws Exception {
        new UserLoginTask(app(), handler, "reader02", "abc888", null, true).execute();
        await(UserLoginTask.MSG_LOGIN_SUCCESS);
        new AutoBuyTask(app(), handler, 1, "1", null, 4).execute();
        // AutoBuyTask posts under what 1; before any order, the chapter is refused with no_order.
        assertEquals("no_order", ((Result) await(1)).errorMsg);
        new AddOrderTask(handler, 1, 4, 1, 0).execute();
        // At the account's starting gold, the order itself is refused with no_money.
        assertEquals("no_money", ((Result) await(AddOrderTask.MSG_ADD_ORDER)).errorMsg);

        // 10 gold covers this order; messages is cleared so the next await sees only the new
        // order's reply.
        ApiServer.setGold("reader02", 10);
        messages.clear();
        new AddOrderTask(handler, 1, 4, 1, 0).execute();
        assertTrue(((Result) await(AddOrderTask.MSG_ADD_ORDER)).success);
        new AutoBuyTask(app(), handler, 1, "1", null, 4).execute();
        // Once paid for, the same AutoBuyTask returns the chapter's content instead of an error.
        assertTrue(((Result) await(1)).content.startsWith("山门前站着"));
    }

    @Test
    public void chaptersAndCommentsComeFromTheCacheWhenTheServerIsDown() throws Exception {
        new BookMenuTask(app(), 1, handler).execute();
        new CommentListTask(handler, "1", 1, 10).execute();
        // Both tasks run together with the server up to fill the cache; each await picks out its
        // own what from the shared list.
        await(BookMenuTask.MSG_MENU_LOADED);
        await(CommentListTask.WHAT_COMMENT_LIST);
        messages.clear();
        ApiServer.stop();
        try {
            new BookMenuTask(app(), 1, handler).execute();
            new CommentListTask(handler, "1", 1, 10).execute();
            List<BookMenu> menus = (List<BookMenu>) await(BookMenuTask.MSG_MENU_LOADED);
            // Index 4 is the last of book 1's five chapters.
            assertEquals("第五章 石桥", menus.get(4).menuName);
            List<Comment> comments = (List<Comment>) await(CommentListTask.WHAT_COMMENT_LIST);
            assertEquals("老道这个角色写得有意思。", comments.get(0).content);
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void aParamChangedAfterSigningIsRefused() {
        Map<String, Object> params = RequestParams.createParams();
        params.put("user_name", "reader01");
        params.put("pass_word", "123456");
        params.put(ApiConstants.PASS, RequestParams.sign(params));
        // The signature is computed before the timestamp is replaced, so it no longer matches the
        // sent params and the login is refused even with the right password.
        params.put(ApiConstants.TIMESTAMP, 1);
        // post is called directly and returns the Result synchronously, with no task or handler
        // involved.
        Result result = RequestParams.post("User/login", params);
        assertFalse(result.success);
        assertEquals("签名错误", result.errorMsg);
    }

    @Test
    public void aCommodityListOfOneTypeIsNotAnsweredFromAnotherTypesCache() throws Exception {
        login("reader03", "xyz999");
        new BookCollectAddTask(handler, 1).execute();
        await(BookCollectAddTask.MSG_ADD_COLLECT);
        // reader03 puts book 1 on the shelf first, so that the second mission claim below gives
        // props of commodity type 1.
        new MissionGiftTask(handler).execute(); // mission 1, an account
        await(R.id.w_MissionGift);
        messages.clear();
        new MissionGiftTask(handler).execute(); // mission 5, a book on the shelf: two shovels
        await(R.id.w_MissionGift);
        // Each list is an anonymous subclass ({}), which records Prop as a type argument of its
        // superclass.
        new CommodityListTask<Prop>(handler, "1", 1, 100) {}.execute();
        assertEquals("挖坟铲子", ((List<Prop>) await(R.id.w_GetMyCommodityListNet)).get(0).commodityName);
        messages.clear();
        ApiServer.stop();
        try {
            new CommodityListTask<Prop>(handler, "2", 1, 100) {}.execute();
            // Type 2 was never fetched, so with the server down the obj is null rather than the
            // type-1 list cached above.
            assertNull(await(R.id.w_GetMyCommodityListNet));
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void anUnsignedRequestHandsOnItsModel() throws Exception {
        // An unsigned, non-JSON request for book 1, answered as BookInfo under what 77, shows that
        // ApiRequestTask posts the parsed model.
        new ApiRequestTask(handler, new ApiRequest() {
            private final Map<String, Object> params = new HashMap<>();

            {
                // The instance initializer fills the params map once, when the anonymous request
                // is created.
                params.put("bookId", 1);
            }

            public String getUrl() {
                return "Book/detail";
            }

            public Map<String, Object> getParams() {
                return params;
            }

            public Class getResultClass() {
                return BookInfo.class;
            }

            public boolean isSigned() {
                return false;
            }

            public boolean isJsonPost() {
                return false;
            }

            public int getMsgWhat() {
                return 77;
            }
        }).execute();
        assertEquals("青石山下", ((BookInfo) await(77)).bookName);
    }

    /** The reader's saved position against the server's later one in another chapter: the server's wins. */
    @Test
    public void aPositionSavedByTheReaderIsComparedWithTheServers() throws Exception {
        BookInfo book = new BookInfo();
        book.bookId = 1;
        book.menuInfoList = new ArrayList<>();
        // The local history starts at chapter 2; the book then carries a server history at chapter
        // 4, timed after it, so the sync must post menuId 4.
        ReadHistoryTask.saveHistory(new BookHistory(), book, 2, "第二章", 0, "10%");
        // Waits until the saved record can be read back before starting the sync.
        waitFor(() -> ReadHistoryTask.getHistory(1) != null);
        book.historyMenuId = "4";
        // 60000 ms past the current time makes the server's position the later one.
        book.historyReadTime = String.valueOf(System.currentTimeMillis() + 60000);
        new ReadHistoryTask(handler, book).execute(ReadHistoryTask.ACTION_SYNC_NET);
        assertEquals(4, ((BookHistory) await(ReadHistoryTask.ACTION_SYNC_NET)).menuId);
    }

    @Test
    public void bookshelfHistoryKeepsTheStoredMenuIdWhenANewerSaveHasNone() throws Exception {
        BookInfo book = new BookInfo();
        book.bookId = 1;
        book.readTime = "1700000000";
        book.historyMenuId = "3";
        // Two saves of book 1, with readTime 5 apart, the second without historyMenuId; each waits
        // for its task to reach FINISHED so they run in order.
        BookshelfHistoryTask first = new BookshelfHistoryTask(handler, book);
        first.execute(BookshelfHistoryTask.ACTION_SAVE);
        waitFor(() -> first.getStatus() == PlutoTask.Status.FINISHED);
        book.readTime = "1700000005";
        book.historyMenuId = null;
        BookshelfHistoryTask second = new BookshelfHistoryTask(handler, book);
        second.execute(BookshelfHistoryTask.ACTION_SAVE);
        waitFor(() -> second.getStatus() == PlutoTask.Status.FINISHED);
        // loadHistory is keyed by the bookId as a String; the first save's menu id 3 must survive
        // the second save's null.
        assertEquals("3", BookshelfHistoryTask.loadHistory().get("1").historyMenuId);
    }

    /** A sync of 32 books read at three times lists them newest first. */
    @Test
    public void bookshelfHistorySortsBooksReadAtTheSameTime() throws Exception {
        List<BookInfo> books = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            BookInfo b = new BookInfo();
            b.bookId = 100 + i;
            // i % 3 gives the 32 books read times of 1700000000 to 1700000002, so several books
            // share each time.
            b.historyReadTime = String.valueOf(1700000000 + i % 3);
            books.add(b);
        }
        new BookshelfHistoryTask(handler, books).execute(BookshelfHistoryTask.ACTION_SYNC);
        // Only historyReadTime was set, yet readTime is checked, so the synced list carries the
        // time in readTime; the first entry must have the latest one.
        assertEquals("1700000002", ((List<BookInfo>) await(BookshelfHistoryTask.ACTION_SYNC)).get(0).readTime);
    }
}
