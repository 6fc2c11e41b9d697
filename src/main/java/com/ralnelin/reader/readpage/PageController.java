/*
 * Turns a book's chapter list and cached chapter text into screen pages and draws them. openBook
 * or loadMenu picks a chapter, and loadChapter resets the layout state and asks the host, through
 * PageListener or PageStateListener, to supply the text. The host then calls refreshContent, which
 * reads the cache file and runs layoutPages and paginate. Page turns and scroll drags move
 * currentPage or scrollOffset within the chapter and fall through to changeMenu at either end.
 * pendingPage carries the wanted page across the asynchronous load, and state gates drawing,
 * navigation, read-aloud text and saving until text is laid out.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.setting.ReadBg;
import com.ralnelin.reader.been.setting.ReadFontSize;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.listener.PageStateListener;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.ReadPrefs;
import com.ralnelin.reader.widget.LoadingContentView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 阅读控制：持有目录与当前章节，按视图大小、字号、行距把章节文本（bookcon/&lt;bookId&gt;/&lt;menuId&gt;.t）
 * 分页并绘制当前页，翻页、换章，保存阅读进度。章节序号从 1 开始。
 * 阅读模式：0 仿真、1 左右翻页、3 朗读时的翻页（三者都按页切换），2 上下滚动。
 */
public class PageController {
    /**
     * Load states passed to setLoadState; only STATE_READING lets pages be drawn, turned, read
     * aloud or saved.
     */
    public static final int STATE_READING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;

    /** 行距（字高的倍数），按 ReadPrefs.getFontPadding 的 0-3 取 */
    private static final float[] LINE_SPACES = {0.2f, 0.5f, 0.8f, 1.1f};
    /** 不能出现在行首的标点 */
    private static final String CLOSING = new String(new char[]{PunctuationChars.ideographicFullStop,
            PunctuationChars.period, PunctuationChars.fullwidthComma, PunctuationChars.comma,
            PunctuationChars.ellipsis, PunctuationChars.fullwidthColon, PunctuationChars.colon,
            PunctuationChars.exclamation, PunctuationChars.fullwidthExclamation, PunctuationChars.rightDoubleQuote,
            PunctuationChars.doubleQuote, PunctuationChars.fullwidthQuestion, PunctuationChars.question,
            PunctuationChars.rightSingleQuote, PunctuationChars.ideographicComma, PunctuationChars.fullwidthRightParen,
            PunctuationChars.rightParen, PunctuationChars.rightBlackLenticularBracket,
            PunctuationChars.rightSquareBracket, PunctuationChars.rightCurlyBrace});

    /**
     * Host callbacks; loadChapter, setMenus and setCurrentPage call the listener directly, so
     * setPageListener must come before any chapter is loaded or menus are set.
     */
    public interface PageListener {
        /** 当前章节位置（从 0 开始），供章节进度条 */
        void onProgressChanged(int progress);

        /** 章节可读取了：宿主获取 menuId 章的内容后调用 refreshContent */
        void onMenusReady(List<BookMenu> menus, int menuId);

        /**
         * Receives the 1-based chapter index, while onProgressChanged gets the same chapter as
         * index - 1.
         */
        void onMenuChanged(int menuIndex);

        /**
         * For a newly laid out chapter this fires even when old and new page numbers are equal.
         */
        void onPageChanged(int oldIndex, int newIndex);

        void onMenusUpdated(List<BookMenu> menus);
    }

    private final PageView view;
    private final Context context;
    private final LoadingContentView loadingView;
    private final PageStateListener stateListener;
    private final ReadPrefs prefs = ReadPrefs.getInstance();
    private PageListener pageListener;

    /**
     * textPaint draws body lines, titlePaint the title on a chapter's first page, and infoPaint
     * the header name, footer clock, page count and failure tip.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * applyColors either sets bgDrawable or clears it; when it is non-null it covers the whole
     * view instead of bgColor.
     */
    private Drawable bgDrawable;
    private int bgColor;
    /**
     * Fixed pixel sizes from display density; the body area is the view height minus headerHeight
     * and footerHeight.
     */
    private final int margin;
    private final int headerHeight;
    private final int footerHeight;
    /**
     * Derived from font size and spacing level in refreshStyle; paginate and drawLines both use
     * them, so pages must be relaid whenever they change.
     */
    private int lineGap;
    private int lineHeight;
    private int titleHeight;

    /**
     * Modes 0, 1 and 3 show one page at a time; only mode 2 uses scrollOffset for drawing.
     */
    private int readMode;
    private int state = STATE_LOADING;
    private BookInfo bookInfo;
    /**
     * menuIndex is a 1-based position in this list; 0 means no chapter has been loaded yet.
     */
    private List<BookMenu> menus = new ArrayList<>();
    private int menuIndex;
    /**
     * null while a chapter is loading, which makes layoutPages return without doing anything.
     */
    private String chapterText;
    private List<PageData> pages;
    private int currentPage;
    /** 章节排好后要显示的页，Integer.MAX_VALUE 为最后一页 */
    private int pendingPage;
    /**
     * In scroll mode, how far the chapter is scrolled in pixels, kept between 0 and maxScroll.
     */
    private float scrollOffset;
    /**
     * Distance dragged past either end of the chapter during one drag: negative before the start,
     * positive past the end, cleared by endScroll.
     */
    private float overScroll;

    /**
     * refreshStyle runs at the end, but its layoutPages call returns early because no chapter text
     * exists yet.
     */
    PageController(PageView view, LoadingContentView loadingView, PageStateListener stateListener) {
        this.view = view;
        this.context = view.getContext();
        this.loadingView = loadingView;
        this.stateListener = stateListener;
        float density = context.getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        headerHeight = (int) (36 * density);
        footerHeight = (int) (30 * density);
        infoPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        readMode = prefs.getReadMode(context);
        refreshStyle();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getState() {
        return state;
    }

    /**
     * Only the loading state shows the overlay; the failed state hides it and draw prints the
     * error tip instead.
     */
    public void setLoadState(int state) {
        this.state = state;
        loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        view.invalidate();
    }

    public List<BookMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<BookMenu> menus) {
        this.menus = menus;
        pageListener.onMenusUpdated(menus);
    }

    public int getCurrentMenuIndex() {
        return menuIndex;
    }

    /**
     * 打开书：menuId 为 0 时从阅读记录的章节开始；同一章且不要求从头读时回到记录的页。
     */
    public void openBook(BookInfo bookInfo, int menuId, boolean initPagePos) {
        this.bookInfo = bookInfo;
        BookHistory history = ReadHistoryTask.getHistory(bookInfo.bookId);
        if (menuId <= 0 && history != null) {
            menuId = history.menuId;
        }
        // Defaults to chapter 1 when menuId is not in the list; with duplicate ids the last match
        // wins.
        int index = 1;
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).menuId == menuId) {
                index = i + 1;
            }
        }
        // Example: history at menu 42 page 5, called with menuId 0 and initPagePos false, resolves
        // menuId to 42, so pendingPage is 5; opening menu 43 instead gives 0.
        pendingPage = !initPagePos && history != null && history.menuId == menuId ? history.pagePos : 0;
        // With an empty list only bookInfo and pendingPage are stored and no chapter is requested.
        if (!menus.isEmpty()) {
            loadChapter(index);
        }
    }

    /** 跳到第 index 章（从 1 开始）的第一页 */
    public void loadMenu(int index) {
        if (!menus.isEmpty()) {
            pendingPage = 0;
            // Out-of-range indexes are clamped, e.g. 0 becomes 1 and size + 5 becomes size.
            loadChapter(Math.max(1, Math.min(menus.size(), index)));
        }
    }

    /**
     * 未购买的 VIP 章（且无缓存）交给宿主订购（onIndexChanged），其余通知宿主取内容（onMenusReady）。
     */
    private void loadChapter(int index) {
        menuIndex = index;
        BookMenu menu = menus.get(index - 1);
        // Clearing text and pages first makes draw, getPageText and pause ignore the old chapter
        // until refreshContent lays out the new one.
        chapterText = null;
        pages = null;
        scrollOffset = 0;
        setLoadState(STATE_LOADING);
        pageListener.onProgressChanged(index - 1);
        pageListener.onMenuChanged(index);
        // A chapter whose file is already cached is requested through onMenusReady even if it is
        // VIP and not ordered.
        if (menu.isVip() && !menu.hasOrder() && !FileUtils.exists(chapterPath(menu))) {
            stateListener.onIndexChanged(menu.menuId);
        } else {
            pageListener.onMenusReady(menus, menu.menuId);
        }
    }

    /** 当前章内容已写入缓存：读出、分页并显示。文件还不在时仍为加载中。 */
    public void refreshContent() {
        BookMenu menu = getCurrentMenu();
        String text = menu == null ? null : FileUtils.read(chapterPath(menu));
        // When the file is not there yet, state stays LOADING and the overlay remains.
        if (text == null) {
            return;
        }
        chapterText = text;
        pages = null;
        setLoadState(STATE_READING);
        // newChapter is true, so the layout starts at pendingPage instead of keeping the old
        // page's character position.
        layoutPages(true);
    }

    private String chapterPath(BookMenu menu) {
        return ApiConstants.BASE_DIR + C.FILE_BOOK_MENU_CONTENT_DIR_NAME + "/" + bookInfo.bookId + "/" + menu.menuId
                + C.FILE_SUFFIX_MENU_CONTENT;
    }

    private BookMenu getCurrentMenu() {
        return menuIndex > 0 && menuIndex <= menus.size() ? menus.get(menuIndex - 1) : null;
    }

    /**
     * Within a chapter this moves one page, or one body height in scroll mode; at the last page,
     * at maxScroll, or while not reading it tries the next chapter's first page.
     */
    public boolean turnNext() {
        if (state == STATE_READING && pages != null) {
            if (isScrollMode()) {
                if (scrollOffset < maxScroll()) {
                    // Example: 1000 px body and 3 pages give maxScroll 2000, so from 1500 this
                    // goes to 2000, not 2500.
                    scrollTo(Math.min(maxScroll(), scrollOffset + getScrollPageHeight()));
                    return true;
                }
            } else if (currentPage < pages.size() - 1) {
                setCurrentPage(currentPage + 1, false);
                return true;
            }
        }
        return changeMenu(menuIndex + 1, 0);
    }

    public boolean turnPrev() {
        if (state == STATE_READING && pages != null) {
            if (isScrollMode()) {
                if (scrollOffset > 0) {
                    scrollTo(Math.max(0, scrollOffset - getScrollPageHeight()));
                    return true;
                }
            } else if (currentPage > 0) {
                setCurrentPage(currentPage - 1, false);
                return true;
            }
        }
        // Integer.MAX_VALUE asks for the previous chapter's last page; layoutPages clamps it once
        // that chapter's page count is known.
        return changeMenu(menuIndex - 1, Integer.MAX_VALUE);
    }

    /** 越过第一章告知 onHide，越过最后一章告知 onShow */
    private boolean changeMenu(int index, int page) {
        if (menus.isEmpty()) {
            return false;
        }
        if (index < 1) {
            stateListener.onHide();
            return false;
        }
        if (index > menus.size()) {
            stateListener.onShow();
            return false;
        }
        // Stored before loadChapter so the layout run by refreshContent lands on this page.
        pendingPage = page;
        loadChapter(index);
        return true;
    }

    private void setCurrentPage(int page, boolean notify) {
        int old = currentPage;
        currentPage = page;
        // Keeping pendingPage equal to currentPage means a later layout that starts from
        // pendingPage shows the same page.
        pendingPage = page;
        if (notify || old != page) {
            pageListener.onPageChanged(old, page);
        }
        view.invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** 第 page 页的文字（朗读用），未排好时为 null */
    public String getPageText(int page) {
        if (state != STATE_READING || pages == null || page < 0 || page >= pages.size()) {
            return null;
        }
        // Only the first page prefixes the title and a newline; lines are joined with no
        // separator, so paragraph breaks are not restored.
        StringBuilder sb = new StringBuilder(page == 0 ? pages.get(0).title + "\n" : "");
        for (String line : pages.get(page).lines) {
            sb.append(line);
        }
        return sb.toString();
    }

    public void setNightMode(boolean night) {
        prefs.setNightStyle(context, night);
        applyColors();
        view.invalidate();
    }

    public void setReadMode(int mode, boolean reload) {
        readMode = mode;
        if (reload) {
            // Relaying keeps the current page's first character and recomputes scrollOffset for
            // the new mode; without reload only drawing changes.
            layoutPages(false);
        }
        view.invalidate();
    }

    public boolean isScrollMode() {
        return readMode == 2;
    }

    /** 重新读取字体、字号、行距与背景设置并重排当前章 */
    public void refreshStyle() {
        int size = ReadFontSize.getFontSizeBySP(context);
        File ttf = new File(ApiConstants.BASE_DIR + C.FILE_FONT_DIR_NAME + "/" + prefs.getFontName(context)
                + C.FILE_SUFFIX_TTF);
        // Falls back to the default typeface when the chosen font file is not on disk.
        Typeface typeface = ttf.exists() ? Typeface.createFromFile(ttf) : Typeface.DEFAULT;
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(size);
        titlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        titlePaint.setTextSize(size * 1.3f);
        // Stored levels outside 0-3 are clamped before indexing LINE_SPACES.
        int level = Math.max(0, Math.min(LINE_SPACES.length - 1, prefs.getFontPadding(context)));
        lineGap = (int) (size * LINE_SPACES[level]);
        // Example: size 40 at level 1 gives lineGap 20 and lineHeight 48 + 20 = 68.
        lineHeight = (int) (size * 1.2f) + lineGap;
        // The title block is twice the title text size; size 40 gives 52 * 2 = 104 px.
        titleHeight = (int) (titlePaint.getTextSize() * 2);
        applyColors();
        layoutPages(false);
        view.invalidate();
    }

    private void applyColors() {
        bgDrawable = null;
        // Night mode overrides the chosen style; otherwise the clamped style index picks from
        // parallel ReadBg arrays.
        if (prefs.isNightStyle(context)) {
            bgColor = ReadBg.NIGHT_BG_COLORS;
            textPaint.setColor(ReadBg.NIGHT_TEXT_COLORS);
            titlePaint.setColor(ReadBg.NIGHT_TITLE_COLORS);
            infoPaint.setColor(ReadBg.NIGHT_OTHER_COLORS);
            return;
        }
        int style = Math.max(0, Math.min(ReadBg.BG_COLORS.length - 1, prefs.getReadStyle(context)));
        // Styles 3 to 5 are drawable resources and are drawn as images; the others are used
        // directly as colours.
        if (style >= 3 && style <= 5) {
            bgDrawable = ContextCompat.getDrawable(context, ReadBg.BG_COLORS[style]);
        } else {
            bgColor = ReadBg.BG_COLORS[style];
        }
        textPaint.setColor(ReadBg.TEXT_COLORS[style]);
        titlePaint.setColor(ReadBg.TITLE_COLORS[style]);
        infoPaint.setColor(ReadBg.OTHER_COLORS[style]);
    }

    void onSizeChanged() {
        // A size change before the first layout is treated as a new chapter so pendingPage is
        // shown; later ones keep the reading position.
        layoutPages(pages == null);
    }

    /**
     * 分页。新章节显示 pendingPage，重排时保持当前页第一个字所在的页。
     */
    private void layoutPages(boolean newChapter) {
        // Waits until text exists and the view has a width and a positive body height.
        if (chapterText == null || view.getWidth() == 0 || getScrollPageHeight() <= 0) {
            return;
        }
        int target = pendingPage;
        // offset becomes the number of characters before the current page, or stays -1 when
        // pendingPage should be used instead.
        int offset = -1;
        if (!newChapter && pages != null) {
            offset = 0;
            for (int i = 0; i < currentPage && i < pages.size(); i++) {
                offset += pages.get(i).wordCount;
            }
        }
        BookMenu menu = getCurrentMenu();
        pages = paginate(menu == null ? "" : menu.menuName, chapterText);
        if (offset >= 0) {
            target = 0;
            // Finds the new page that holds character offset. Example: counts 100, 120, 90 and
            // offset 100: sum 100 <= 100 moves target to 1, sum 220 > 100 stops, giving page 1.
            for (int sum = pages.get(0).wordCount; target < pages.size() - 1 && sum <= offset; ) {
                sum += pages.get(++target).wordCount;
            }
        }
        // Clamps values such as Integer.MAX_VALUE or a stale saved page to the last page.
        target = Math.max(0, Math.min(target, pages.size() - 1));
        // Puts the scroll position at the top of the target page so switching modes lands on the
        // same page.
        scrollOffset = Math.min(target * getScrollPageHeight(), maxScroll());
        setCurrentPage(target, newChapter);
    }

    private List<PageData> paginate(String title, String text) {
        float width = view.getWidth() - 2 * margin;
        int height = getScrollPageHeight();
        List<PageData> result = new ArrayList<>();
        PageData page = newPage(0, title);
        int room = Math.max(1, (height - titleHeight + lineGap) / lineHeight);
        for (String para : text.split("\n")) {
            // Strips leading and trailing whitespace and ideographic spaces; blank paragraphs are
            // skipped and each kept one is indented with two ideographic spaces.
            para = para.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (para.isEmpty()) {
                continue;
            }
            para = "\u3000\u3000" + para;
            for (int start = 0; start < para.length(); ) {
                // breakText returns how many characters fit in the width; at least one is taken,
                // so a glyph wider than the line still advances.
                int end = start + Math.max(1, textPaint.breakText(para.substring(start), true, width, null));
                // 行首不放收尾标点：把上一行的末字带下来
                while (end < para.length() && end - start > 1 && CLOSING.indexOf(para.charAt(end)) >= 0) {
                    end--;
                }
                // A page is closed only when another line must be added, so no empty trailing page
                // is produced.
                if (page.lines.size() >= room) {
                    result.add(page);
                    page = newPage(result.size(), title);
                    room = Math.max(1, (height + lineGap) / lineHeight);
                }
                String line = para.substring(start, end);
                page.lines.add(line);
                // wordCount includes the indent; layoutPages sums these counts to map a position
                // between two layouts.
                page.wordCount += line.length();
                start = end;
            }
        }
        // Always returns at least one page, even for empty text, which layoutPages relies on when
        // reading pages.get(0).
        result.add(page);
        return result;
    }

    private static PageData newPage(int index, String title) {
        PageData page = new PageData();
        page.pageIndex = index;
        page.title = title;
        page.lines = new ArrayList<>();
        return page;
    }

    /** 滚动模式：拖动 dy 像素；越过章首或章尾的量记为 overScroll */
    void scrollBy(float dy) {
        if (state != STATE_READING || pages == null) {
            return;
        }
        float target = scrollOffset + dy;
        if (target < 0 || target > maxScroll()) {
            // Only the part beyond the edge is added, e.g. at offset 10 with dy -30 overScroll
            // gains -20 and the offset stops at 0.
            overScroll += target < 0 ? target : target - maxScroll();
            target = Math.max(0, Math.min(maxScroll(), target));
        }
        scrollTo(target);
    }

    /** 拖动结束：越界超过 threshold 时返回 -1（上一章）或 1（下一章），否则 0 */
    int endScroll(float threshold) {
        int direction = overScroll < -threshold ? -1 : overScroll > threshold ? 1 : 0;
        overScroll = 0;
        return direction;
    }

    private void scrollTo(float offset) {
        scrollOffset = offset;
        // The extra pixel rounds offsets a fraction below a page boundary to the next page: 1999.5
        // with 1000 px pages gives page 2.
        setCurrentPage((int) ((offset + 1) / getScrollPageHeight()), false);
    }

    private float maxScroll() {
        // The last page's top at the top of the body area is the farthest scroll position.
        return pages == null ? 0 : (pages.size() - 1) * getScrollPageHeight();
    }

    public int getPageWidth() {
        return view.getWidth();
    }

    public int getPageHeight() {
        return view.getHeight();
    }

    /** 正文区高度：滚动模式下每页占的高度 */
    public int getScrollPageHeight() {
        return view.getHeight() - headerHeight - footerHeight;
    }

    /**
     * Background, header chapter name and failure tip are always drawn; body and footer only once
     * pages exist in the reading state.
     */
    void draw(Canvas canvas) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, w, h);
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(bgColor);
        }
        BookMenu menu = getCurrentMenu();
        canvas.drawText(menu == null ? "" : menu.menuName, margin, headerHeight * 0.7f, infoPaint);
        if (state == STATE_FAILED) {
            String tip = context.getString(R.string.error_Chapter);
            canvas.drawText(tip, (w - infoPaint.measureText(tip)) / 2, h / 2f, infoPaint);
        }
        if (state != STATE_READING || pages == null) {
            return;
        }
        if (isScrollMode()) {
            int pageHeight = getScrollPageHeight();
            canvas.save();
            // Clipping keeps partly visible pages out of the header and footer.
            canvas.clipRect(0, headerHeight, w, h - footerHeight);
            // Draws from the page under the top edge until one would start below the body.
            // Example: offset 1500 with 1000 px pages draws pages 1 and 2 at -500 and +500 from
            // the header.
            for (int i = (int) (scrollOffset / pageHeight); i < pages.size() && i * pageHeight - scrollOffset < pageHeight; i++) {
                drawLines(canvas, pages.get(i), headerHeight + i * pageHeight - scrollOffset);
            }
            canvas.restore();
        } else {
            drawLines(canvas, pages.get(currentPage), headerHeight);
        }
        float footerY = h - footerHeight * 0.35f;
        canvas.drawText(timeFormat.format(new Date()), margin, footerY, infoPaint);
        // In scroll mode currentPage comes from scrollTo, so the count follows the page at the top
        // of the body.
        String pageInfo = (currentPage + 1) + "/" + pages.size();
        canvas.drawText(pageInfo, w - margin - infoPaint.measureText(pageInfo), footerY, infoPaint);
    }

    /**
     * Each baseline is one text size below the line top; the title is drawn only on page 0,
     * matching the room paginate reserved for it.
     */
    private void drawLines(Canvas canvas, PageData page, float top) {
        float y = top;
        if (page.pageIndex == 0) {
            canvas.drawText(page.title, margin, y + titlePaint.getTextSize() * 1.2f, titlePaint);
            y += titleHeight;
        }
        for (String line : page.lines) {
            canvas.drawText(line, margin, y + textPaint.getTextSize(), textPaint);
            y += lineHeight;
        }
    }

    /** 每分钟刷新页脚时间 */
    public void updateTime() {
        view.invalidate();
    }

    /** 保存阅读进度（章节、页、本章百分比） */
    public void pause() {
        BookMenu menu = getCurrentMenu();
        if (state != STATE_READING || pages == null || bookInfo == null || menu == null) {
            return;
        }
        // Gives bookInfo the current chapter list when it has none before saving.
        if (bookInfo.menuInfoList == null) {
            bookInfo.menuInfoList = menus;
        }
        BookHistory history = ReadHistoryTask.getHistory(bookInfo.bookId);
        // The percentage is page-based: page 3 of 8 gives 37.5%; Locale.US keeps the decimal
        // point.
        String percent = String.format(Locale.US, "%.1f%%", (currentPage + 1) * 100f / pages.size());
        // Reuses the stored record when one exists; currentPage is what openBook later reads back
        // as pagePos.
        ReadHistoryTask.saveHistory(history != null ? history : new BookHistory(), bookInfo, menu.menuId,
                menu.menuName, currentPage, percent);
    }

    public void release() {
        // draw skips the body while pages is null.
        pages = null;
        chapterText = null;
        bgDrawable = null;
    }
}
