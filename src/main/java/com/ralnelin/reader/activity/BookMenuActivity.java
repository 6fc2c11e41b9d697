/*
 * Shows the chapter list of one book, lets the user flip between ascending and descending order,
 * scrolls to the last-read chapter, and sends a tapped chapter either to the reader or to
 * purchase. bookId is read from the intent by AutoBundle, and every onResume reloads the chapters
 * through BookMenuTask. That reply, and the reply of a long-press purchase, both arrive in
 * onMessage. The order choice is a per-book boolean preference that refreshMenus,
 * onCreateOptionsMenu and onOptionsItemSelected read and write. A chapter sent to OrderActivity
 * returns through onActivityResult, where result code 1000 opens the reader for the chapter stored
 * by the tap.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookMenuAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.BookMenuTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.logic.UseCommodityTask;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 小说目录
 */
public class BookMenuActivity extends BaseActivity {

    public static final String CONTINUE_READ = "continueRead";
    /**
     * Intent extra key under which startReadActivity passes the chapter's menuId.
     */
    public static final String MENU_ID = "menuId"; // intent 参数

    public static final int RESULT_ORDERED = 1001;
    /**
     * Request code that onActivityResult matches to recognise the return from OrderActivity.
     */
    public static final int REQUEST_ORDER = 20320;

    @AutoBundleField
    public int bookId;
    /**
     * Kept as a string but parsed with Integer.parseInt, so it must hold digits. It changes only
     * when read history exists.
     */
    private String selectedMenuId = "1"; // 起始目录
    private String percent;

    @BindView(R.id.lv_book_menu)
    ListView menuLv;
    @BindView(R.id.tv_menu_total)
    TextView menuTotalTv;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    private List<BookMenu> menus = new ArrayList<>();
    private BookMenu selectedMenu;
    private BookInfo bookInfo;
    private BookMenuAdapter menuAdapter;
    private int clickedPos;
    private MenuItem orderMenuItem;
    private AppCompatTextView orderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before bookId is used, including the log line below.
        AutoBundle.bind(this);
        setContentView(R.layout.activity_book_menu);
        ButterKnife.bind(this);

        Logger.log(getClass().getSimpleName(), "bookId-->" + bookId);
        ToolbarHelper.with(this, commonTbLl)
                .setTitle(R.string.menu_tip)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings purchase state up to date after returning from another
        // screen.
        loadMenus();
    }

    @OnItemClick(R.id.lv_book_menu)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedMenu = menus.get(position);
        bookInfo = new BookInfo();
        bookInfo.bookId = bookId;

        // Auto-buy flag stored per user and per book. A missing value is treated as "0", meaning
        // not enabled.
        String needOrder = PreferenceUtil.getString(this, "USER_CONFIG", "IS_AUTO_BUY" + UserManager.getEncryptId() + bookId);
        if (StringUtils.isEmpty(needOrder)) {
            needOrder = "0";
        }
        // A paid chapter that is neither cached nor bought goes to the reader only if auto-buy is
        // "1". Otherwise it opens OrderActivity when online, or shows a toast when offline.
        // Cached, bought or free chapters open the reader directly.
        if (selectedMenu.isVip() && !selectedMenu.isCache) { // 收费章节
            if (!selectedMenu.hasOrder()) { // 需要购买
                if (needOrder.equals("1")) {
                    startReadActivity(bookInfo, selectedMenu);
                } else if (isNetworkAvailable()) {
                    // bookInfo and selectedMenu were stored above, so onActivityResult can reuse
                    // them after the purchase.
                    startActivityForResult(OrderActivityAutoBundle.createIntentBuilder(bookId, selectedMenu.menuId).createIntent(this), REQUEST_ORDER);
                } else {
                    showToast(R.string.network_not_connected);
                }
            } else if (selectedMenu.hasOrder()) {// 已购买
                startReadActivity(bookInfo, selectedMenu);
            }
        } else { // 免费
            startReadActivity(bookInfo, selectedMenu);
        }
    }

    /**
     * Opens the reader at the given chapter, then finishes this activity so it does not stay in
     * the back stack behind the reader.
     */
    private void startReadActivity(BookInfo bookInfo, BookMenu menu) {
        Intent intent = new Intent(BookMenuActivity.this, BookReadActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        intent.putExtra(MENU_ID, menu.menuId);
        intent.putExtra("isInitPagePos", true);
        startActivity(intent);
        finish();
    }

    private void loadMenus() {
        if (bookId != 0) {
            // The loading view is hidden in onMessage when the task replies.
            showLoading();
            new BookMenuTask(BookMenuActivity.this, bookId, handler).execute();
        }
    }

    /**
     * 购买章节
     * @param propType  购买方式
     * @param bookId    书籍id
     * @param selectedMenuId    所选章节
     */
    public void buyCommodity(Prop propType, int bookId, int selectedMenuId) {
        // The outcome arrives in onMessage as R.id.w_UseCommodity.
        new UseCommodityTask(handler, propType, bookId, selectedMenuId).execute();
    }

    private void setupList() {
        refreshMenus(true);
    }

    /**
     * Reapplies the stored order, updates the count and the read-position marker, and optionally
     * scrolls to the current chapter. The first call creates the adapter, and later calls update
     * it in place. Because the adapter holds the same menus list, sorting here is enough to
     * reorder the rows.
     */
    private void refreshMenus(boolean needScrollToPosition) {
        boolean reverse = PreferenceUtil.getBoolean(this, "BOOK_MENU_ORDER_" + bookId, false);
        updateOrderIcon(reverse);
        sortMenus(reverse);

        menuTotalTv.setText(String.format(Locale.getDefault(), "%d", menus.size()));

        BookHistory history = ReadHistoryTask.getHistory(bookId);
        // Without history, selectedMenuId and percent keep their previous values, which start as
        // "1" and null.
        if (history != null) {
            selectedMenuId = String.valueOf(history.menuId);
            percent = history.percent;
        }

        if (null == menuAdapter) {
            // Parsing and re-concatenating normalises the id text, for example "007" becomes "7",
            // and a non-numeric value throws NumberFormatException.
            menuAdapter = new BookMenuAdapter(this, menus, Integer.parseInt(selectedMenuId) + "", percent);
            menuLv.setAdapter(menuAdapter);

            // The debug listener toggles the adapter's extra-info display, redraws the rows and
            // shows the new flag as a toast.
            ViewUtils.setDebugClickListener(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean showExtra = menuAdapter.isShowExtra();
                    menuAdapter.setShowExtra(!showExtra);
                    menuAdapter.notifyDataSetChanged();
                    showToast(!showExtra + "");
                }
            }, true);

        } else {
            menuAdapter.setCurrentMenuId(selectedMenuId);
            menuAdapter.setPercent(percent);
            menuAdapter.notifyDataSetChanged();
        }

        if (needScrollToPosition) {
            // 自动定位到当前阅读章节
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int selectedMenuId = Integer.parseInt(BookMenuActivity.this.selectedMenuId);
                    for (int i = 0; i < menus.size(); i++) {
                        if (menus.get(i).menuId == selectedMenuId) {
                            menuLv.setSelection(i);
                            break;
                        }
                    }
                }
            }, 200);
        }
    }

    private void updateOrderIcon(boolean reverse) {
        int textResId = reverse ? R.string.menu_order_reverse : R.string.menu_order_normal;
        int iconResId = reverse ? R.drawable.book_menu_reverse : R.drawable.book_menu_normal;
        // orderMenuItem is null until the options menu is created, so early calls only skip the
        // icon update. onCreateOptionsMenu calls this method again to catch up.
        if (orderMenuItem != null) {
            orderMenuItem.setChecked(reverse);
            orderMenuItem.setTitle(textResId);
            orderView.setText(textResId);
            orderView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
    }

    /**
     * Detects the current direction from the first two ids alone and reverses the whole list when
     * it does not match, so this assumes the ids are already monotonic. For example, with ids
     * 1,2,3 and reverse true, 1<=2 holds and the list becomes 3,2,1. A second call sees 3<=2 as
     * false and leaves it alone. Lists with fewer than two chapters are not touched.
     */
    private void sortMenus(boolean reverse) {
        if (menus != null && menus.size() >= 2) {
            if (reverse) {
                if (menus.get(0).menuId <= menus.get(1).menuId) {
                    Collections.reverse(menus);
                }
            } else {
                if (menus.get(0).menuId >= menus.get(1).menuId) {
                    Collections.reverse(menus);
                }
            }
        }
    }


    @SuppressWarnings("unchecked") @Override
    public void onMessage(Message msg) {
        // Hidden for any message, including the purchase reply.
        hideLoading();
        switch (msg.what) {
            default:
                break;
            case BookMenuTask.MSG_MENU_LOADED:
                if (msg.obj != null) {
                    // Contents are replaced in place rather than swapping the list, because the
                    // adapter keeps a reference to this list.
                    menus.clear();
                    menus.addAll(MessageUtils.getList(msg));
                    setupList();
                }
                break;
            case R.id.w_UseCommodity:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    // Shows the success content or the error text, depending on the result.
                    showToast(result.success ? result.content : result.errorMsg);
                    if (result.success) { // 购买成功
                        // clickedPos was stored by the long press that started this purchase.
                        BookMenu menu = menus.get(clickedPos);
                        // Marks the chapter free locally, so the redraw shows it unlocked without
                        // reloading.
                        menu.isVip = 0;
                        refreshMenus(false);
                    }
                } else {
                    showToast(R.string.http_exception_error);
                }
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 opens the reader; other results leave the menu open.
        if (requestCode == REQUEST_ORDER && resultCode == 1000) {
            startReadActivity(bookInfo, selectedMenu);
        }
    }

    // @formatter:off
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        orderMenuItem = menu.findItem(R.id.actionOrder);
        View orderActionView = MenuItemCompat.getActionView(orderMenuItem);
        // Only an AppCompatTextView action view gets wired; its clicks are forwarded to
        // onOptionsItemSelected with the order item.
        if (orderActionView instanceof AppCompatTextView) {
            orderView = (AppCompatTextView) orderActionView;
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onOptionsItemSelected(orderMenuItem);
                }
            });
            boolean reverse = PreferenceUtil.getBoolean(this, "BOOK_MENU_ORDER_" + bookId, false);
            // Applies the stored order to the icon now, since refreshMenus may already have run
            // before the menu existed.
            updateOrderIcon(reverse);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionOrder:
                // The new value is the opposite of the checked state, which updateOrderIcon keeps
                // in step with the stored preference.
                boolean toOrdered = !orderMenuItem.isChecked();
                PreferenceUtil.putBoolean(this, "BOOK_MENU_ORDER_" + bookId, toOrdered);
                // Re-sorts and updates the icon from the newly stored value without scrolling.
                refreshMenus(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    // @formatter:on

    @OnItemLongClick(R.id.lv_book_menu)
    public boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a paid, unbought chapter starts a purchase. Returning true consumes the long press,
        // and false lets it through for every other row.
        BookMenu menu = menus.get(position);
        boolean b = false;
        if (menu.isVip() && !menu.hasOrder()) {
            clickedPos = position;
            // Remembers the row before buying, so onMessage knows which chapter to mark as free.
            buyCommodity(new Prop(1), bookId, menu.menuId);
            b = true;
        }
        return b;
    }
}
