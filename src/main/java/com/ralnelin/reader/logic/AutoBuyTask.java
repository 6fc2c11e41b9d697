/*
 * Loads one chapter of a book and saves it as a local file. It then runs a second background task
 * that places one batch order for every chapter after the current one and, if that order succeeds,
 * downloads those chapters and the earlier ones that are free or already ordered. doInBackground
 * fetches the current chapter and starts the batch task without waiting for it, so the handler
 * gets the current chapter's Result under messageWhat while the batch may still be running. Both
 * tasks read the same bookId, mid, currentMenuId and sorted menus fields.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.NetworkUtils;
import com.ralnelin.reader.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AutoBuyTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {

    public static final int MSG_AUTO_BUY_DONE = 10001;
    public static final int MSG_AUTO_BUY_ERROR = 1002;

    private Context context;
    private Handler handler;

    private int messageWhat;
    private String bookId;
    private String mid;


    public AutoBuyTask(Context context, Handler handler, int messageWhat, String bookId, List<BookMenu> menus, int currentMenuId) {
        this.context = context;
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.bookId = bookId;
        this.menus = menus;
        this.currentMenuId = currentMenuId;
        // Slot 0 of AppConfig is read once here and sent unchanged as "mid" in the batch order.
        this.mid = AppConfig.getInstance().getValue(0);

        if (menus != null) {
            // Collections.sort works on the caller's list in place, so the caller also sees it
            // sorted by ascending menuId. The sort makes afterMenus.get(0) the lowest chapter id
            // after the current one, which becomes the start of the batch order.
            Collections.sort(this.menus, new MenuIdComparator());
        }
    }

    private Result result;
    @Override
    protected Result doInBackground(Void... voids) {
        // The chapter id is turned into a string because it becomes both the file name and a
        // request parameter.
        result = fetchChapter(currentMenuId + "");
        // startAutoBuy only starts its own AsyncTask and returns, so the result sent to the
        // handler covers only the current chapter.
        startAutoBuy();
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(messageWhat, result).sendToTarget();
    }

    private int currentMenuId;
    private List<BookMenu> menus;

    /**
     * The comparison is strict, so the current chapter is left out, and the list keeps the
     * constructor's ascending order. For example, with ids 1 to 5 and current 3, the result is [4,
     * 5].
     */
    private List<BookMenu> getMenusAfterCurrent() {
        List<BookMenu> menuList = new ArrayList<>();
        if (menus != null) {
            for (int i = 0; i < menus.size(); i ++) {
                if (menus.get(i).menuId > currentMenuId) {
                    menuList.add(menus.get(i));
                }
            }
        }

        return menuList;
    }

    /**
     * This is the mirror of getMenusAfterCurrent. With ids 1 to 5 and current 3, it returns [1,
     * 2], and an empty or null menu list gives an empty list.
     */
    private List<BookMenu> getMenusBeforeCurrent() {
        List<BookMenu> menuList = new ArrayList<>();
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).menuId < currentMenuId) {
                    menuList.add(menus.get(i));
                }
            }
        }

        return menuList;
    }

    /**
     * There are four outcomes: success without a request if the file is already on disk, a failed
     * Result with errorMsg "nonet" when offline, the server's Result otherwise, or null if the
     * request throws. The per-user, per-book auto-buy flag defaults to "0" when it has never been
     * set.
     */
    private Result fetchChapter(String menuId) {
        String isAutoBuy = PreferenceUtil.getString(context, "USER_CONFIG", "IS_AUTO_BUY" + UserManager.getEncryptId() + bookId);
        if (StringUtils.isEmpty(isAutoBuy)) {
            isAutoBuy = "0";
        }

        Result result;
        // Chapter text is stored as bookcon/<bookId>/<menuId>.t under BASE_DIR.
        // BookMenuTask.getCachedMenuIds reads this same directory to mark chapters as cached.
        String bookRoot = ApiConstants.BASE_DIR + "bookcon/" + bookId + "/";

        // 章节已缓存到本地时直接返回成功
        if (FileUtils.exists(bookRoot + menuId + ".t")) {
            result = new Result();
            result.success = true;
        } else {
            if (!NetworkUtils.isConnected(context)) {
                result = new Result();
                result.success = false;
                result.errorMsg = "nonet";
            } else {
                Map<String, Object> params = RequestParams.createParams();
                params.put("bookId", bookId);
                params.put("menuId", menuId);
                if (!StringUtils.isEmpty(UserManager.getEncryptId())) {
                    // The VIP level is only sent when a user is logged in, that is, when the
                    // encrypt id is non-empty.
                    params.put("vipLv", UserManager.getUser(ReaderApplication.getInstance()).vipLevel);
                }
                params.put("isautobuy", isAutoBuy);

                try {
                    params.put("encryptId", UserManager.getEncryptId());
                    result = HttpRequester.request("Book/content", params, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                if (result == null) {
                    result = null;
                } else if (result.success && (StringUtils.isEmpty(result.errorMsg) || result.errorMsg.equals("pass"))) {
                    // 将转义的换行还原后写入本地
                    String content = result.content.replaceAll("\\\\r\\\\n", "\n");
                    FileUtils.writeFile(bookRoot, menuId + ".t", content, false);
                }
            }
        }
        return result;
    }

    /**
     * 后台批量订阅当前章之后的章节，成功后缓存这些章节及之前的免费或已订阅章节
     */
    private void startAutoBuy() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<BookMenu> afterMenus = getMenusAfterCurrent();
                List<BookMenu> befMenus = getMenusBeforeCurrent();

                if (afterMenus.size() > 0) {
                    // The order starts at the first later chapter and covers all of them. With ids
                    // 1 to 5 and current 3, it sends menuId 4 with batch_num 2.
                    if (!submitBatchOrder(bookId, mid, afterMenus.get(0).menuId, afterMenus.size())) {
                        if (menus.size() < 2) {
                        }
                    } else {
                        for (int i = 0; i < afterMenus.size(); i ++) {
                            fetchChapter(afterMenus.get(i).menuId + "");
                        }
                        for (int i = 0; i < befMenus.size(); i++) {
                            // An earlier chapter is downloaded only if it is not VIP (isVip != 1)
                            // or has already been ordered (hasOrder == 1), so that chapters still
                            // needing payment are not requested.
                            if (befMenus.get(i).isVip != 1 || befMenus.get(i).hasOrder == 1) {
                                fetchChapter(befMenus.get(i).menuId + "");
                            }
                        }
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * 提交批量订阅
     */
    private boolean submitBatchOrder(String bookId, String mid, int menuId, int num) {
        // This reads the same auto-buy flag as fetchChapter and sends it as "auto". It returns
        // true only when the post gives a non-null Result marked success.
        String encryptId = UserManager.getEncryptId();
        String isAutoBuy = PreferenceUtil.getString(context, "USER_CONFIG", "IS_AUTO_BUY" + UserManager.getEncryptId() + bookId);
        if (StringUtils.isEmpty(isAutoBuy)) {
            isAutoBuy = "0";
        }

        Map<String, Object> params = RequestParams.createParams();
        params.put("bookId", bookId);
        params.put("menuId", menuId);
        params.put("mid", mid);
        params.put("auto", isAutoBuy);
        params.put("batch_num", num);
        params.put("encryptId", encryptId);
        Result result = RequestParams.post("BookOrder/addDifferentOrder", params);
        if (result != null && result.success) {
            return true;
        }
        return false;
    }

    /**
     * 比较两章的章节id
     */
    private class MenuIdComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BookMenu menu1 = (BookMenu) o1;
            BookMenu menu2 = (BookMenu) o2;

            // Subtracting the two ids gives ascending menuId order.
            return menu1.menuId - menu2.menuId;
        }
    }
}
