package com.ralnelin.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnelin.reader.activity.*;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.*;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.UserLoginTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.*;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public class ScreenProbe {
    static final List<String> bg = Collections.synchronizedList(new ArrayList<String>());
    static final StringBuilder out = new StringBuilder();
    static final Gson G = new Gson();
    static final List<Message> msgs = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("reader.api.base", ApiServer.start());
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> bg.add(t.getName() + ": " + trace(e)));
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty("reader.api.base");
    }

    static String trace(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        StringBuilder sb = new StringBuilder();
        for (String l : sw.toString().split("\n")) {
            if (!l.trim().startsWith("at ") || l.contains("ralnelin") || l.contains("minggo") || l.contains("zalnevex") || l.contains("chad")) {
                sb.append(l).append('\n');
            }
            if (sb.length() > 3000) break;
        }
        return sb.toString();
    }

    static void run(long ms) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 40));
        }
    }

    static Result post(String path, Object... kv) {
        Map<String, Object> p = RequestParams.createParams();
        p.put("encryptId", UserManager.getEncryptId());
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return RequestParams.post(path, p);
    }

    static <T> T obj(String json, Class<T> c) { return G.fromJson(json, c); }

    static String describe(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        List<String> texts = new ArrayList<>();
        walk(root, sb, texts);
        String t = String.join("|", texts);
        if (t.length() > 400) t = t.substring(0, 400);
        return sb + "\n    texts: " + t;
    }

    static String name(View v) {
        try { return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?"; } catch (Exception e) { return "" + v.getId(); }
    }

    static void walk(View v, StringBuilder sb, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            sb.append("\n    RV ").append(name(v)).append(" items=").append(rv.getAdapter() == null ? "NOADAPTER" : "" + rv.getAdapter().getItemCount())
              .append(" lm=").append(rv.getLayoutManager() == null ? "NONE" : rv.getLayoutManager().getClass().getSimpleName())
              .append(" children=").append(rv.getChildCount()).append(" h=").append(rv.getHeight());
        } else if (v instanceof AbsListView) {
            AbsListView lv = (AbsListView) v;
            sb.append("\n    LV ").append(name(v)).append(" items=").append(lv.getAdapter() == null ? "NOADAPTER" : "" + lv.getAdapter().getCount())
              .append(" children=").append(lv.getChildCount()).append(" h=").append(lv.getHeight());
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString().replace("\n", " "));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), sb, texts);
    }

    static Activity open(String label, Class<? extends Activity> cls, Intent intent) {
        bg.clear();
        try {
            if (new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/probe/skip.txt")), "UTF-8").contains(label + "\n")) return null;
        } catch (Exception ignored) { }
        try {
            java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/probe/report.txt"), ("-- opening " + label + "\n").getBytes("UTF-8"), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (Exception ignored) { }
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        else intent.setClass(RuntimeEnvironment.getApplication(), cls);
        Activity a = null;
        String r;
        try {
            a = Robolectric.buildActivity(cls, intent).setup().get();
            run(1500);
            r = "OK " + (a.isFinishing() ? "(finishing) " : "") + describe(a.getWindow().getDecorView());
        } catch (Throwable e) {
            r = "CRASH " + trace(e);
        }
        String line = "== " + label + " " + r + (bg.isEmpty() ? "" : "\n    BG: " + bg);
        System.out.println(line);
        out.append(line).append('\n');
        try {
            java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/probe/report.txt"), (line + "\n").getBytes("UTF-8"), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (Exception ignored) { }
        return a;
    }

    static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = find(((ViewGroup) v).getChildAt(i), c); if (r != null) return r; }
        return null;
    }

    static void clickDeep(View v) {
        if (v.hasOnClickListeners()) { v.performClick(); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickDeep(((ViewGroup) v).getChildAt(i));
    }

    static void report(String label, Activity a) {
        String line = "== " + label + " " + describe(a.getWindow().getDecorView()) + (bg.isEmpty() ? "" : "\n    BG: " + bg);
        System.out.println(line);
        try {
            java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/probe/report.txt"), (line + "\n").getBytes("UTF-8"), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (Exception ignored) { }
    }

    @SuppressWarnings("unchecked")
    static void follow(String label, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) { report(label + " -> nothing started", from); return; }
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            open(label + " -> " + c.getSimpleName(), c, next);
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    static void readState(Activity a) {
        if (a == null) return;
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField("pageController");
            f.setAccessible(true);
            com.ralnelin.reader.readpage.PageController pc = (com.ralnelin.reader.readpage.PageController) f.get(a);
            String line = "   READ state=" + pc.getState() + " menus=" + (pc.getMenus() == null ? null : pc.getMenus().size()) + " menu=" + pc.getCurrentMenuIndex()
                    + " page=" + pc.getCurrentPage() + " text=" + pc.getPageText(pc.getCurrentPage());
            System.out.println(line);
            java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/probe/report.txt"), (line + "\n").getBytes("UTF-8"), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (Throwable e) { System.out.println("READ " + trace(e)); }
    }

    Handler h = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message m) { msgs.add(Message.obtain(m)); }
    };

    @Test
    public void probe() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        new UserLoginTask(app, h, "reader02", "abc888", null, true).execute();
        run(1000);
        System.out.println("r02 reply: " + G.toJson(post("Comment/addChildComment", "commentId", 5001, "content", "同感")));
        System.out.println("r02 vote: " + G.toJson(post("Comment/setUserHandle", "commentId", 5001, "type", 1)));
        msgs.clear();
        new UserLoginTask(app, h, "reader01", "123456", null, true).execute();
        run(1000);
        UserExtra userExtra = null;
        for (Message m : msgs) if (m.what == UserLoginTask.MSG_LOGIN_SUCCESS_EXTRA) userExtra = (UserExtra) m.obj;
        User user = UserManager.getUser(app);
        System.out.println("login: " + (user == null ? null : user.nickName) + " extra=" + userExtra);
        // set up data: shelf, order record, comment reply, author work
        post("BookCollect/addbookcollect", "bookId", 1);
        post("AuthorBook/authorAdd");
        post("AuthorBook/addBook", "bookName", "测试作品", "typeId", "1", "tags", "热血", "detail", "简介");
        Result works = post("AuthorBook/bookList");
        System.out.println("works: " + (works == null ? null : works.content));
        String workId = works != null && works.success ? G.fromJson(works.content, BookInfo[].class)[0].bookId + "" : "5010";
        System.out.println("addMenu: " + G.toJson(post("AuthorBook/addMenu", "bookId", workId, "menuName", "第一章", "content", "正文")));
        System.out.println("addDraft: " + G.toJson(post("AuthorBook/addMenudraft", "bookId", workId, "menuName", "草稿", "content", "草稿正文")));
        System.out.println("addComment: " + G.toJson(post("Comment/addComment", "bookId", 1, "menuId", 1, "content", "第一章不错", "title", "短评")));
        BookInfo book = obj(post("Book/detail", "bookId", 1).content, BookInfo.class);
        Comment comment = obj(post("Comment/commentList", "bookId", 1).content, Comment[].class)[0];
        String sq = post("Topic/square_comment").content;
        System.out.println("square: " + sq);
        com.google.gson.JsonObject item = com.google.gson.JsonParser.parseString(sq).getAsJsonArray().get(0).getAsJsonObject();
        Comment sqComment = G.fromJson(item.get("comment"), Comment.class);
        TopicInfo topic = G.fromJson(item.get("topicInfo"), TopicInfo.class);
        String types = post("Book/newTypeList").content;
        BookCategory category = obj(com.google.gson.JsonParser.parseString(types).getAsJsonArray().get(1).toString(), BookCategory.class);
        UserPrompt prompt = obj(post("User/getPrompt").content, UserPrompt.class);

        open("WelcomeActivity", WelcomeActivity.class, null);
        open("GuideActivity", GuideActivity.class, null);
        open("IndexActivity", IndexActivity.class, null);
        open("LoginActivity", LoginActivity.class, null);
        open("APPSettingActivity", APPSettingActivity.class, null);
        open("AccountManagerActivity", AccountManagerActivity.class, AccountManagerActivityAutoBundle.createIntentBuilder()
                .gold(user.gold + "").nextLvMoney(userExtra == null ? null : userExtra.getNextLvMoney()).recommendTicket(user.recommendTicket + "").createIntent(app));
        open("AuthorAgreementActivity", AuthorAgreementActivity.class, null);
        open("AuthorHomeActivity", AuthorHomeActivity.class, null);
        open("AuthorApplySignActivity", AuthorApplySignActivity.class, AuthorApplySignActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("AuthorDraftMenuActivity", AuthorDraftMenuActivity.class, AuthorDraftMenuActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("AuthorEditBookActivity", AuthorEditBookActivity.class, AuthorEditBookActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("AuthorMenuActivity", AuthorMenuActivity.class, AuthorMenuActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("AuthorMoneyActivity", AuthorMoneyActivity.class, AuthorMoneyActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("AuthorWorksManagerActivity", AuthorWorksManagerActivity.class, AuthorWorksManagerActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("AuthorWriteActivity", AuthorWriteActivity.class, AuthorWriteActivityAutoBundle.createIntentBuilder(workId).createIntent(app));
        open("BookAboutActivity", BookAboutActivity.class, BookAboutActivityAutoBundle.createIntentBuilder(book).createIntent(app));
        open("BookCategoryActivity", BookCategoryActivity.class, null);
        open("BookCategoryListActivity", BookCategoryListActivity.class, BookCategoryListActivityAutoBundle.createIntentBuilder(category).createIntent(app));
        open("BookCommentActivity", BookCommentActivity.class, BookCommentActivityAutoBundle.createIntentBuilder("1").createIntent(app));
        open("BookDetailActivity", BookDetailActivity.class, new Intent().putExtra("bookInfo", book));
        open("BookDiscountListActivity", BookDiscountListActivity.class, null);
        open("BookHotRankActivity", BookHotRankActivity.class, null);
        open("BookListTopicActivity", BookListTopicActivity.class, null);
        open("BookMenuActivity", BookMenuActivity.class, BookMenuActivityAutoBundle.createIntentBuilder(1).createIntent(app));
        open("BookOrderRecordActivity", BookOrderRecordActivity.class, null);
        RankParam rp = new RankParam();
        rp.paramList = new java.util.LinkedHashMap<>();
        rp.paramList.put("ps", "3"); rp.paramList.put("pn", "1"); rp.paramList.put("order", "hitCount"); rp.paramList.put("attr", "1");
        rp.defaultOrder = new OrderList(); rp.defaultOrder.title = "男生人气榜";
        open("BookRankListActivity", BookRankListActivity.class, BookRankListActivityAutoBundle.createIntentBuilder(rp).createIntent(app));
        BookCategory dc = new BookCategory(); dc.setId("1"); dc.setName("玄幻");
        open("BookCategoryListActivity(discover)", BookCategoryListActivity.class, BookCategoryListActivityAutoBundle.createIntentBuilder(dc).createIntent(app));
        readState(open("BookReadActivity", BookReadActivity.class, new Intent().putExtra("bookInfo", book)));
        open("BookReadFinishActivity", BookReadFinishActivity.class, BookReadFinishActivityAutoBundle.createIntentBuilder(book).createIntent(app));
        open("CollectionFeaturedFloatActivity", CollectionFeaturedFloatActivity.class, CollectionFeaturedFloatActivityAutoBundle.createIntentBuilder().createIntent(app));
        open("CommentDetailActivity", CommentDetailActivity.class, new Intent().putExtra("comment", comment));
        open("CommunityCommentDetailActivity", CommunityCommentDetailActivity.class, CommunityCommentDetailActivityAutoBundle.createIntentBuilder(sqComment, topic.getCommentRid()).createIntent(app));
        open("CommunityDetailActivity", CommunityDetailActivity.class, CommunityDetailActivityAutoBundle.createIntentBuilder(topic).createIntent(app));
        open("CommunitySquareActivity", CommunitySquareActivity.class, null);
        open("CreateWorks2Activity", CreateWorks2Activity.class, null);
        open("CreateWorks3Activity", CreateWorks3Activity.class, CreateWorks3ActivityAutoBundle.createIntentBuilder("新作品", "1").createIntent(app));
        open("DownloadMissionActivity", DownloadMissionActivity.class, null);
        open("ExchangePropActivity", ExchangePropActivity.class, null);
        open("FeedbackActivity", FeedbackActivity.class, null);
        open("FinishReadingActivity", FinishReadingActivity.class, FinishReadingActivityAutoBundle.createIntentBuilder(book).createIntent(app));
        open("FontSettingActivity", FontSettingActivity.class, null);
        open("HelpActivity", HelpActivity.class, null);
        open("LabelSearchActivity", LabelSearchActivity.class, null);
        open("MemberZoneActivity", MemberZoneActivity.class, null);
        open("MenuCommentListActivity", MenuCommentListActivity.class, MenuCommentListActivityAutoBundle.createIntentBuilder(book, "1").createIntent(app));
        open("MessageManagerActivity", MessageManagerActivity.class, MessageManagerActivityAutoBundle.createIntentBuilder(prompt).createIntent(app));
        open("MessageNoticeActivity", MessageNoticeActivity.class, null);
        open("MessageReplyNoticeActivity", MessageReplyNoticeActivity.class, null);
        open("MobileRegisterActivity", MobileRegisterActivity.class, null);
        open("MyAccountActivity", MyAccountActivity.class, MyAccountActivityAutoBundle.createIntentBuilder(user, userExtra).createIntent(app));
        open("MyPropActivity", MyPropActivity.class, null);
        open("OrderActivity", OrderActivity.class, OrderActivityAutoBundle.createIntentBuilder(1, 4).createIntent(app));
        open("PropStoreActivity", PropStoreActivity.class, null);
        open("QuickOrderSettingActivity", QuickOrderSettingActivity.class, null);
        open("ReadHistoryActivity", ReadHistoryActivity.class, null);
        open("RecommendTicketActivity", RecommendTicketActivity.class, RecommendTicketActivityAutoBundle.createIntentBuilder(book).createIntent(app));
        open("RegisterActivity", RegisterActivity.class, null);
        open("RewardActivity", RewardActivity.class, RewardActivityAutoBundle.createIntentBuilder(book).createIntent(app));
        open("SearchHistoryActivity", SearchHistoryActivity.class, null);
        open("SearchResultActivity", SearchResultActivity.class, SearchResultActivityAutoBundle.createIntentBuilder("青石").createIntent(app));
        open("SearchResultActivity(label)", SearchResultActivity.class, SearchResultActivityAutoBundle.createIntentBuilder("热血").withType("3").createIntent(app));
        open("SignResultActivity", SignResultActivity.class, SignResultActivityAutoBundle.createIntentBuilder().userExtra(userExtra).isFirstShow(false).build(app));
        open("TaDetailActivity", TaDetailActivity.class, TaDetailActivityAutoBundle.createIntentBuilder(comment.userId).nickName(comment.userName).avatar(comment.avatar).createIntent(app));
        open("UserFindPwdActivity", UserFindPwdActivity.class, null);
        open("WebNewActivity", WebNewActivity.class, new Intent().putExtra("pageid", 2));
        open("WebViewActivity", WebViewActivity.class, WebViewActivityAutoBundle.createIntentBuilder().url("Index/activity").createIntent(app));
        open("WishingTreeActivity", WishingTreeActivity.class, null);
        open("WriteCommentActivity", WriteCommentActivity.class, WriteCommentActivityAutoBundle.createIntentBuilder("1", 4370).createIntent(app));
        open("WriteTopic", WriteTopic.class, WriteTopicAutoBundle.createIntentBuilder(10001).type(20).createIntent(app));
        Activity ta = open("TaDetailActivity(page2)", TaDetailActivity.class, TaDetailActivityAutoBundle.createIntentBuilder(comment.userId).nickName(comment.userName).avatar(comment.avatar).createIntent(app));
        if (ta != null) { ((android.support.v4.view.ViewPager) find(ta.getWindow().getDecorView(), android.support.v4.view.ViewPager.class)).setCurrentItem(1); run(1500); report("TaDetail page2", ta); }
        Activity idx = open("IndexActivity(again)", IndexActivity.class, null);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) ((ViewGroup) idx.findViewById(R.id.vp_index).getParent()).getChildAt(1);
        for (int i = 0; i < 4; i++) { tabs.getTabAt(i).select(); run(1500); report("Index tab " + i, idx); }
        tabs.getTabAt(0).select(); run(500);
        RecyclerView shelf = (RecyclerView) idx.findViewById(R.id.collection_book_list);
        if (shelf != null && shelf.getChildCount() > 0) { shelf.getChildAt(0).performClick(); run(300); follow("shelf item", idx); }
        else System.out.println("shelf empty");
        tabs.getTabAt(3).select(); run(1500);
        for (int id : new int[]{R.id.user_info_rl, R.id.rl_MyAccount, R.id.rl_Consume, R.id.rl_ProStore, R.id.rl_Writing, R.id.rl_UserGuide}) {
            View v = idx.findViewById(id);
            if (v == null) { System.out.println("no view " + id); continue; }
            v.performClick(); run(300); follow("user click " + name(v), idx);
        }
        tabs.getTabAt(2).select(); run(1500);
        for (int id : new int[]{R.id.allClassification, R.id.allRank, R.id.hotCommunity, R.id.bookList}) {
            View blk = idx.findViewById(id);
            if (blk == null) continue;
            RecyclerView rv = (RecyclerView) find(blk, RecyclerView.class);
            if (rv != null && rv.getChildCount() > 0) { clickDeep(rv.getChildAt(0)); run(300); follow("discover click " + name(blk), idx); }
        }
        open("CollectionFeaturedFloatActivity(after user tab)", CollectionFeaturedFloatActivity.class, null);
        open("FeedbackActivity(last)", FeedbackActivity.class, null);
        open("UMengNotifyCallBackActivity", com.ralnelin.reader.activity.push.UMengNotifyCallBackActivity.class, null);
        open("qq CallbackActivity", com.ralnelin.reader.qqapi.CallbackActivity.class, null);
        open("WXPayEntryActivity", com.ralnelin.reader.wxapi.WXPayEntryActivity.class, null);
        System.out.println("\n\n######## REPORT\n" + out);
    }
}
