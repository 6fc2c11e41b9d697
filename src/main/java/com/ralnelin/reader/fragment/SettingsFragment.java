/*
 * Settings screen built from R.xml.preferences that mirrors checkbox state into app storage.
 * onCreate() checks the page-effect boxes from the stored read mode and the two notification boxes
 * from PreferenceUtil. It then registers this fragment as the click or change listener for each
 * key in the two key arrays. Change events store the notification flags and keep exactly one page
 * effect checked, saving its read mode. Clicks open the font or quick-order screen or start
 * ClearCacheTask, whose result message returns through a weakly referencing handler to
 * handleResult() and is shown as a toast.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.FontSettingActivity;
import com.ralnelin.reader.activity.QuickOrderSettingActivity;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.ClearCacheTask;
import com.ralnelin.reader.util.ReadPrefs;

import java.lang.ref.WeakReference;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Kept as fields so onPreferenceChange() can uncheck the other two effects.
     */
    private CheckBoxPreference normalPref;
    private CheckBoxPreference effect3DPref;
    private CheckBoxPreference scrollPref;
    private static final String KEY_FONT = "font";
    private static final String KEY_PAGE_EFFECT_NORMAL = "pageEffectNormal";
    private static final String KEY_PAGE_EFFECT_3D = "pageEffect3D";
    private static final String KEY_PAGE_EFFECT_SCROLL = "pageEffectScroll";
    private static final String KEY_BOOK_COLLECT_UPDATE = "bookCollectUpdate";//书架小说更新；
    private static final String KEY_COMMUNITY_NOTIFICATION = "communityNotification";//社区未读消息；
    private static final String KEY_QUICK_ORDER = "quickOrder";
    private static final String KEY_CLEAR_ALL_CACHE = "clearAllCache";
    /**
     * Storage key for the book-update flag, separate from the checkbox key
     * KEY_BOOK_COLLECT_UPDATE.
     */
    private static final String KEY_BOOK_COLLECT_UPDATE_NOTIFICATION = "IS_BOOK_COLLECT_UPDATE_NOTIFICATION";

    /**
     * Every key in both arrays must exist in R.xml.preferences, since each findPreference() result
     * is used without a null check.
     */
    private static final String[] PREFERENCE_CLICK_KEYS = {KEY_FONT, KEY_QUICK_ORDER,KEY_CLEAR_ALL_CACHE};
    private static final String[] PREFERENCE_CHANGE_KEYS = {KEY_BOOK_COLLECT_UPDATE, KEY_COMMUNITY_NOTIFICATION,KEY_PAGE_EFFECT_NORMAL, KEY_PAGE_EFFECT_3D, KEY_PAGE_EFFECT_SCROLL};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        Activity activity = getActivity();
        int readMode = ReadPrefs.getInstance().getReadMode(activity);
        normalPref = (CheckBoxPreference) findPreference(KEY_PAGE_EFFECT_NORMAL);
        effect3DPref = (CheckBoxPreference) findPreference(KEY_PAGE_EFFECT_3D);
        scrollPref = (CheckBoxPreference) findPreference(KEY_PAGE_EFFECT_SCROLL);
        // Read mode 0 checks 3D, 1 checks normal, and any other value checks scroll; for example,
        // a stored 2 or 7 both show scroll checked.
        if (readMode == 0) {
            normalPref.setChecked(false);
            effect3DPref.setChecked(true);
            scrollPref.setChecked(false);
        } else if (readMode == 1) {
            normalPref.setChecked(true);
            effect3DPref.setChecked(false);
            scrollPref.setChecked(false);
        } else {
            normalPref.setChecked(false);
            effect3DPref.setChecked(false);
            scrollPref.setChecked(true);
        }
        // Defaults to true, so the box is checked when nothing has been stored yet.
        boolean isBookCollectUpdate = PreferenceUtil.getBoolean(activity,KEY_BOOK_COLLECT_UPDATE_NOTIFICATION, true);
        CheckBoxPreference bookCollectCheckBox = (CheckBoxPreference) findPreference(KEY_BOOK_COLLECT_UPDATE);
        bookCollectCheckBox.setChecked(isBookCollectUpdate);

        // Stored under a literal key that differs from the checkbox key; onPreferenceChange()
        // writes the same literal.
        boolean isCommunityNotification = PreferenceUtil.getBoolean(activity, "SP_BOOL_COMMUNITY_NOTIFICATION", true);
        CheckBoxPreference communityCheckBox = (CheckBoxPreference) findPreference(KEY_COMMUNITY_NOTIFICATION);
        communityCheckBox.setChecked(isCommunityNotification);


        for (String key : PREFERENCE_CLICK_KEYS) {
            this.findPreference(key).setOnPreferenceClickListener(this);
        }

        for (String key : PREFERENCE_CHANGE_KEYS) {
            this.findPreference(key).setOnPreferenceChangeListener(this);
        }

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Only boolean values are handled; anything else falls through and is accepted.
        if (newValue instanceof Boolean) {
            Activity activity = getActivity();
            boolean newBool = (boolean) newValue;
            switch (key) {
                case KEY_BOOK_COLLECT_UPDATE:
                    PreferenceUtil.putBoolean(activity, KEY_BOOK_COLLECT_UPDATE_NOTIFICATION, newBool);
                    break;
                case KEY_COMMUNITY_NOTIFICATION:
                    PreferenceUtil.putBoolean(activity, "SP_BOOL_COMMUNITY_NOTIFICATION", newBool);
                    break;
                case KEY_PAGE_EFFECT_NORMAL:
                    // Checking normal clears the other two effects and stores read mode 1. The
                    // checked effect is not unchecked, so one effect always stays checked.
                    if (!newBool) return false;
                    effect3DPref.setChecked(!newBool);
                    scrollPref.setChecked(!newBool);
                    ReadPrefs.getInstance().setReadMode(getActivity(), 1);
                    break;
                case KEY_PAGE_EFFECT_3D:
                    // Example: tapping 3D while normal is checked gives newBool true, so normal
                    // and scroll are unchecked, mode 0 is stored, and returning true lets 3D
                    // become checked. Tapping 3D again gives false, and it stays checked.
                    if (!newBool) return false;
                    normalPref.setChecked(!newBool);
                    scrollPref.setChecked(!newBool);
                    ReadPrefs.getInstance().setReadMode(getActivity(), 0);
                    break;
                case KEY_PAGE_EFFECT_SCROLL:
                    if (!newBool) return false;
                    normalPref.setChecked(!newBool);
                    effect3DPref.setChecked(!newBool);
                    ReadPrefs.getInstance().setReadMode(getActivity(), 2);
                    break;
            }
        }
        // Returning true lets the checkbox keep the new value; false above keeps the old one.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case KEY_FONT:
                // The host activity's result is set to OK whenever the font screen is opened,
                // whether or not anything changes there.
                setResult(Activity.RESULT_OK);
                openActivity(FontSettingActivity.class);
                break;
            case KEY_QUICK_ORDER:
                // Quick-order settings open only for a logged-in user; otherwise a toast asks the
                // user to log in.
                if (UserManager.isLogin(getActivity())) {
                    openActivity(QuickOrderSettingActivity.class);
                } else {
                    showToast(R.string.please_login_first);
                }
                break;
            case KEY_CLEAR_ALL_CACHE:
                // The task reports back through handler, and each click starts a new task.
                ClearCacheTask clearLogic =new ClearCacheTask(handler);
                clearLogic.execute();
                break;
        }

        // Every click is reported as handled, including keys with no case.
        return true;
    }

    public void openActivity(Class classz) {
        // Assumes an attached activity, as getActivity() is used without a null check. The new
        // screen opens with the push_left_in and alpha_out animations.
        Activity activity = getActivity();
        Intent intent = new Intent(activity, classz);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    private void setResult(int result) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(result);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; ClearCacheTask posts its
     * result here.
     */
    private Handler handler = new PreferenceHandler(this);

    /**
     * Static with a weak reference, so a pending clear-cache message does not keep the fragment
     * alive; if the fragment has been collected, the result is dropped.
     */
    private static class PreferenceHandler extends Handler {
        private final WeakReference<SettingsFragment> fragmentRef;

        private PreferenceHandler(SettingsFragment owner) {
            fragmentRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() != null) {
                fragmentRef.get().handleResult(msg);
            }
        }
    }

    /**
     * Creates a new Toast on each call, unlike BaseFragment's shared one, so rapid calls queue up.
     */
    public void showToast(final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }
    /**
     * A missing result object counts as failure; messages with any other what are ignored.
     */
    public void handleResult(Message msg) {
        Result result;
        switch (msg.what) {
            case ClearCacheTask.MSG_CLEAR_CACHE://清除缓存;
                if(msg.obj!=null){
                    result = (Result) msg.obj;
                    if(result.success){
                        showToast(R.string.app_Clear_All_Cache_Success);
                    }else {
                        showToast(R.string.app_Clear_All_Cache_fail);
                    }
                }else {
                    showToast(R.string.app_Clear_All_Cache_fail);
                }
                break;
        }
    }

}
