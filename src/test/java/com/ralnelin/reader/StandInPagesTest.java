/*
 * Drives the app's web-backed screens against the local ApiServer and checks what those pages
 * contain and what the screens do with them. Robolectric's WebView renders nothing, so each test
 * reads the URL a screen's web view loaded last through loaded(), fetches that URL itself, and
 * then acts as the page would by calling the screen's own WebViewClient or WebChromeClient
 * directly for link clicks, JS prompts and confirms. link pulls an href out of fetched HTML, and
 * storeTabs finds the book city's tab fragments. Two tests raise the served version, so the @After
 * puts it back to 1.0.
 */
package com.ralnelin.reader;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.CommunitySquareActivity;
import com.ralnelin.reader.activity.GuideActivity;
import com.ralnelin.reader.activity.HelpActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.fragment.FragmentBookCity;
import com.ralnelin.reader.fragment.FragmentWebView;

import com.tencent.smtt.export.external.interfaces.JsResult;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages and files the stand-in serves, reached through the app's own screens: the store tabs and
 * book pages, the recharge and monthly pages, help and notice pages, the splash and exit ads, book
 * covers in the reader and the update file.
 * Robolectric's web view runs no page: a test reads the URL a screen loaded, fetches it from the
 * stand-in and hands what a page would hand on to the screen's own clients.
 */
public class StandInPagesTest extends StandInServerTest {

    /**
     * ApiServer's version is static and outlives a test, so resetting it here keeps a raised
     * version from making later tests see an update offer.
     */
    @After
    public void sameVersionAgain() {
        ApiServer.setVersion(1, 0);
    }

    /** The address of the page's first link that contains the text. */
    private static String link(String page, String text) {
        // The pattern captures the whole quoted href that has the text anywhere inside it, and
        // quoting the text makes characters such as '?' or '.' match literally; for
        // href="a?bookId=1&amp;b=2" and text "bookId=1", group 1 is "a?bookId=1&amp;b=2".
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(text) + "[^\"]*)\"").matcher(page);
        // When no link matches, the page itself becomes the failure message, so the fetched HTML
        // shows in the report.
        assertTrue(page, m.find());
        // Escaped ampersands are turned back so the address works as a URL: the example above
        // gives "a?bookId=1&b=2".
        return m.group(1).replace("&amp;", "&");
    }

    /** The book city's five web tabs, in the order of its tab row. */
    private static List<Fragment> storeTabs(IndexActivity index) throws InterruptedException {
        // A second of looper time lets the book city and its child fragments attach before the
        // fragment managers are read.
        run(1000);
        // The tabs are child fragments of FragmentBookCity, not of the activity, so the activity's
        // own fragments are searched for it first.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentBookCity) {
                return f.getChildFragmentManager().getFragments();
            }
        }
        throw new AssertionError("no book city");
    }

    @Test
    public void storeTabListsItsBooksAndALinkOpensTheBooksPage() throws Exception {
        IndexActivity index = launch(IndexActivity.class, null);
        // The first tab's web view is looked up inside that fragment's view, because other
        // fragments may hold views with the same id.
        View chosen = storeTabs(index).get(0).getView().findViewById(R.id.webView);
        String page = loaded(chosen);
        // The tab has to list two books and leave out one that belongs only to another tab.
        assertTrue(page, page.contains("青石山下") && page.contains("星港夜航") && !page.contains("雨巷来信"));
        WebView tab = web(chosen);
        // A tap on a book link is played by handing the link with bookId=1 to the tab's own
        // client; follow then checks that this starts WebViewActivity rather than loading the link
        // in the tab.
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, link(page, "bookId=1"));
        WebViewActivity book = follow(index, WebViewActivity.class);
        String bookPage = loaded(book.findViewById(R.id.webView));
        assertTrue(bookPage, bookPage.contains("青石山下") && bookPage.contains("林北望")
                && bookPage.contains("少年陆川在青石山下拾得一枚铜钱") && bookPage.contains("第五章 石桥 (VIP)"));
    }

    @Test
    public void eachStoreTabListsOnlyItsOwnBooks() throws Exception {
        StringBuilder lists = new StringBuilder();
        for (Fragment tab : storeTabs(launch(IndexActivity.class, null))) {
            // Each tab's url field is fetched directly and every link text between '>' and '</a>'
            // is collected in page order.
            Matcher names = Pattern.compile(">([^<]*)</a>").matcher(fetch(((FragmentWebView) tab).url));
            // Brackets around each tab's names keep the lists apart, and an empty tab would show
            // as "[]".
            lists.append('[');
            while (names.find()) {
                lists.append(names.group(1)).append(' ');
            }
            lists.append(']');
        }
        // chosen and boys' (attr 1), girls' (attr 2), short, free (attr 1: the one book with no VIP chapter)
        assertEquals("[万古灵田 青石山下 星港夜航 剑起云州 ][万古灵田 青石山下 星港夜航 剑起云州 ][雨巷来信 春山如故 ][星港夜航 ][万古灵田 ]",
                lists.toString());
    }

    @Test
    public void rechargePageHasThePayButtonsAndItsOrderStaysUnpaid() throws Exception {
        login("reader01", "123456");
        // The pageid extra chooses the page: 2 here gives the recharge page, and 1 in the monthly
        // test gives the monthly page.
        WebNewActivity recharge = launch(WebNewActivity.class, new Intent().putExtra("pageid", 2));
        WebView view = web(recharge.findViewById(R.id.webView));
        String page = loaded(view);
        assertTrue(page, page.contains("10元 = 1000金币 ✓") && page.contains("window.pay.clickWeChatPay(")
                && page.contains("window.pay.clickQQPay(") && page.contains("window.pay.clickAliPay("));
        // choosing another amount opens the page again in place, with an order for it
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(page, "money=30"));
        page = loaded(view);
        assertTrue(page, page.contains("30元 = 3000金币 ✓"));
        // the Alipay button: window.pay.clickAliPay(order.alipay, order.id) reaches the bridge as a prompt
        JsonObject order = JsonParser.parseString(page.substring(page.indexOf("var order=") + 10, page.indexOf(";</script>"))).getAsJsonObject();
        // The args are built in the order the page's call passes them: the alipay value first,
        // then the order id.
        JsonArray args = new JsonArray();
        args.add(order.get("alipay"));
        args.add(order.get("id"));
        // module, method and args form the prompt message that the screen's chrome client takes as
        // a bridge call.
        JsonObject call = new JsonObject();
        call.addProperty("module", "pay");
        call.addProperty("method", "clickAliPay");
        call.add("args", args);
        // The JsPromptResult gets a receiver that does nothing, since the test checks only what
        // the screen loads next.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "", call.toString(), "", new JsPromptResult(r -> { }));
        // The bridge call has to load the wait page for the order; the loop waits because that
        // happens after the prompt returns.
        waitFor(() -> shadowOf(view).getLastLoadedUrl().contains("Recharge/newOrderWait"));
        // No payment is ever completed, so the server reports the 30-unit order as unpaid.
        assertTrue(loaded(view).contains(order.get("id").getAsString() + "：30元，未支付"));
    }

    /** A page's confirm answered with the submit button is confirmed once, and not cancelled as the dialog closes. */
    @Test
    public void aPageConfirmSubmittedIsAnsweredOnce() throws Exception {
        // The X5 view is kept here instead of the platform one because onJsConfirm on its chrome
        // client takes X5's JsResult.
        com.tencent.smtt.sdk.WebView view = launch(WebViewActivity.class,
                new Intent().putExtra("url", System.getProperty("reader.api.base"))).findViewById(R.id.webView);
        StringBuilder answers = new StringBuilder();
        // Every answer is recorded, so a confirm followed by a cancel sent as the dialog closes
        // would read "confirm cancel ".
        view.getWebChromeClient().onJsConfirm(view, "", "确定吗？", new JsResult() {
            public void confirm() {
                answers.append("confirm ");
            }

            public void cancel() {
                answers.append("cancel ");
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs posted work such as dismiss callbacks, so any cancel those send is recorded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm ", answers.toString());
    }

    @Test
    public void monthlyPageOffersTheMonthlyPriceWithThePayButtons() throws Exception {
        login("reader01", "123456");
        String page = loaded(launch(WebNewActivity.class, new Intent().putExtra("pageid", 1)).findViewById(R.id.webView));
        assertTrue(page, page.contains("包月：15元/月") && page.contains("window.pay.clickAliPay("));
    }

    @Test
    public void helpRowOpensThePageWithItsText() throws Exception {
        HelpActivity help = launch(HelpActivity.class, null);
        RecyclerView rows = help.findViewById(R.id.rv_content);
        // Position 0 has no view holder until the rows arrive from the server, so clicking before
        // this wait would hit null.
        waitFor(() -> shows(help, "如何订阅VIP章节")); // not the empty view the list starts with
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebViewActivity page = follow(help, WebViewActivity.class);
        String text = loaded(page.findViewById(R.id.webView));
        assertTrue(text, text.contains("如何订阅VIP章节") && text.contains("开启自动订阅后，后续章节会自动购买"));
    }

    @Test
    public void aPagesLinkToAnotherSiteOpensInTheBrowserAndItsOwnLinksInPlace() throws Exception {
        String base = System.getProperty("reader.api.base");
        WebViewActivity page = launch(WebViewActivity.class,
                WebViewActivityAutoBundle.createIntentBuilder().url(base + "Help/index").createIntent(app()));
        WebView view = web(page.findViewById(R.id.webView));
        // A link off the server's host has to leave the app: the started intent carries it as
        // data.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(page).getNextStartedActivity().getDataString());
        // A link on the server's own base address is loaded in the same view and starts nothing.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, base + "Help/detail");
        assertEquals(base + "Help/detail", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void communityNoticeRowShowsAndOpensItsPage() throws Exception {
        CommunitySquareActivity square = launch(CommunitySquareActivity.class, null);
        // The notice text comes from the server, so the row is clicked only once it shows.
        waitFor(() -> shows(square, "广场公约：友善发言，不剧透"));
        square.findViewById(R.id.llNotice).performClick();
        WebViewActivity page = follow(square, WebViewActivity.class);
        String text = loaded(page.findViewById(R.id.webView));
        assertTrue(text, text.contains("违反公约的帖子会被删除"));
    }

    @Test
    public void adsAreCachedOnTheFirstLoadTheSplashAdShowsOnTheNextStartAndTheExitAdOpensItsPage() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        // 2100 ms of looper time gets past the splash, and the second of real time in run lets the
        // visitor login answer.
        run(2100);
        GuideActivity guide = follow(welcome, GuideActivity.class);
        guide.findViewById(R.id.iv_Boy).performClick();
        run(1000);
        IndexActivity index = follow(guide, IndexActivity.class);
        // the main screen opens on the book city; the shelf's first load fetches the ads
        ((TabLayout) ((ViewGroup) index.findViewById(R.id.vp_index).getParent()).getChildAt(1)).getTabAt(0).select();
        waitFor(() -> CacheStore.getInstance().get("welcome_featured") != null && CacheStore.getInstance().get("exit_featured") != null);

        // Back shows the exit dialog, which now carries the cached exit ad image; tapping it opens
        // the ad's page.
        index.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_TipAd).performClick();
        assertTrue(loaded(follow(index, WebViewActivity.class).findViewById(R.id.webView)).contains("雨巷来信"));

        // A new WelcomeActivity reads the cached splash ad, so the countdown panel shows instead
        // of the plain splash.
        WelcomeActivity next = launch(WelcomeActivity.class, null);
        assertTrue(next.findViewById(R.id.lin_WelcomeTime).isShown());
        // the served ad image (240 x 400), from the file the task saved
        assertEquals(240, ((BitmapDrawable) ((ImageView) next.findViewById(R.id.iv_welcome)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void bookOpensInTheReaderOnItsCoverPageAndTheModeChooserFollows() throws Exception {
        BookInfo book = new BookInfo();
        book.bookId = 1;
        // Only bookId is set; the detail screen fills in the rest from the server.
        BookDetailActivity detail = launch(BookDetailActivity.class, new Intent().putExtra("bookInfo", book));
        waitFor(() -> shows(detail, "林北望"));
        detail.findViewById(R.id.rlRead).performClick();
        BookReadActivity reader = follow(detail, BookReadActivity.class);
        // The cover page's word-count line is formatted with 5200, the count the server gives for
        // this book.
        waitFor(() -> shows(reader, app().getString(R.string.rd_cover_word_count, 5200)));
        assertTrue(shows(reader, "林北望"));
        // Glide puts the served cover (120 x 160) in
        waitFor(() -> ((ImageView) reader.findViewById(R.id.iv_BookInfoWebFace)).getDrawable().getIntrinsicWidth() == 120);
        // Tapping the cover panel opens the reading-mode chooser as a PopupWindow, which
        // Robolectric tracks on the application.
        reader.findViewById(R.id.rl_BookInfoPanel).performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.getContentView().findViewById(R.id.read_mode_scroll));
    }

    @Test
    public void acceptingANewerVersionDownloadsTheServedFileForTheInstaller() throws Exception {
        // Version 2.0 is newer than the app's, so the main screen offers the update on start.
        ApiServer.setVersion(2, 0);
        IndexActivity index = launch(IndexActivity.class, null);
        run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本：阅读页翻页更流畅，修复了书架同步的问题", ((TextView) dialog.findViewById(R.id.tv_TipMsg)).getText().toString());
        dialog.findViewById(R.id.btn_TipRight).performClick();
        // The download runs off the main thread, so the check waits until the install screen has
        // been started.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent install = shadowOf(index).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's file has to hold exactly the bytes served at
        // ReaderApplication.updateUrl, fetched here separately for comparison.
        assertArrayEquals(download(ReaderApplication.updateUrl), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
