/*
 * Drives the user tab and the screens reached from it through Robolectric against ApiServer: find
 * password, mobile binding, nickname editing, third-party login buttons, monthly membership,
 * wallet, recharge, sign-in missions, clearing the cache and page-effect settings. Each test first
 * sets up state on the server with visitor, register, login or ApiServer.setGold. It then clicks
 * through screens, taking each started activity with follow. It waits on toasts, finishing flags
 * or view text with waitFor. Tasks started here post to HANDLER, whose messages nothing reads, so
 * outcomes are observed through UserManager, ApiServer and the views.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnelin.reader.activity.APPSettingActivity;
import com.ralnelin.reader.activity.AccountManagerActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.activity.MemberZoneActivity;
import com.ralnelin.reader.activity.MyAccountActivity;
import com.ralnelin.reader.activity.SignResultActivity;
import com.ralnelin.reader.activity.UserFindPwdActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.fragment.SettingsFragment;
import com.ralnelin.reader.logic.AuthCodeTask;
import com.ralnelin.reader.logic.RegisterTask;
import com.ralnelin.reader.logic.SignTask;
import com.ralnelin.reader.logic.VisitorLoginTask;
import com.ralnelin.reader.widget.ReaderViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user tab and the account screens it opens, the login screen's other ways in, and clearing
 * the cache, against the stand-in server.
 */
public class UserTabTest extends StandInServerTest {
    /**
     * One handler on the main looper, shared by the tasks these helpers start; it overrides
     * nothing, so whatever the tasks post is dropped and each helper polls for the effect instead.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Starts a visitor login and blocks until UserManager holds a user, which is the point at
     * which the visitor is stored; tests that read the visitor's userId next rely on this wait.
     */
    private static void visitor() throws Exception {
        new VisitorLoginTask(HANDLER, app()).execute();
        waitFor(() -> UserManager.getUser(app()) != null);
    }

    /** A user registered by mobile with the texted code. */
    private static void register(String mobile, String password) throws Exception {
        // Asks the server to text a code to the mobile; the registration below needs that code, so
        // the next line waits until ApiServer.lastCode returns one.
        new AuthCodeTask(HANDLER, mobile).execute();
        waitFor(() -> ApiServer.lastCode(mobile) != null);
        // Registers with a fixed nickname, which
        // findPasswordWithTheTextedCodeThenLoginWithTheNewPassword later reads back from the login
        // result.
        new RegisterTask(app(), HANDLER, mobile, password, "新书友", ApiServer.lastCode(mobile)).execute();
        // Waits until lastCode for this mobile reads null again, so callers that log in with the
        // mobile next start only after that change.
        waitFor(() -> ApiServer.lastCode(mobile) == null);
    }

    /** The main screen on its user tab, with the tab's user loaded. */
    private static ActivityController<IndexActivity> userTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the pager exists before
        // it is moved to the user tab at position 3.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        tab(controller.get(), 3);
        return controller;
    }

    /**
     * Moves the index pager to the given page, then runs for 1000 before returning; assertions on
     * the newly shown tab's views rely on that pause.
     */
    private static void tab(IndexActivity index, int position) throws InterruptedException {
        ((ReaderViewPager) index.findViewById(R.id.vp_index)).setCurrentItem(position);
        run(1000);
    }

    /**
     * Compares only against the latest toast, so an earlier toast with the same text does not
     * count; the string resource is resolved through the app context.
     */
    private static boolean toasted(int resId) {
        return app().getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Fills the mobile form (find password or bind) with the code texted to the mobile and submits it. */
    private static void submitWithTextedCode(UserFindPwdActivity form, String mobile, String code, String password) throws Exception {
        type(form, R.id.ed_Mobile, mobile);
        // The click makes the server issue a code for this mobile, which the next line waits for;
        // an unregistered mobile still gets a code here, so its refusal only comes at submit.
        form.findViewById(R.id.bt_GetAuthCode).performClick();
        waitFor(() -> ApiServer.lastCode(mobile) != null);
        // A null code means the genuine texted one; any other value, such as "x", is typed as
        // given so that the server refuses it.
        type(form, R.id.ed_AuthCode, code == null ? ApiServer.lastCode(mobile) : code);
        type(form, R.id.ed_password, password);
        type(form, R.id.affirm_password, password);
        run(0); // lets ButterKnife's click debouncer take clicks again
        form.findViewById(R.id.bt_usr_register).performClick();
    }

    /**
     * Types the credentials and submits without waiting, returning the same activity so a caller
     * can chain it after launch and then wait on a toast or isFinishing.
     */
    private static LoginActivity loginWith(LoginActivity login, String userName, String password) {
        type(login, R.id.ed_UserName, userName);
        type(login, R.id.ed_password, password);
        login.findViewById(R.id.button_Submit).performClick();
        return login;
    }

    @Test
    public void findPasswordWithTheTextedCodeThenLoginWithTheNewPassword() throws Exception {
        // The mobile must exist on the server with an old password before the find-password flow
        // can change it.
        register("13800000001", "oldpass1");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.tv_FindPwd).performClick();
        UserFindPwdActivity find = follow(login, UserFindPwdActivity.class);
        submitWithTextedCode(find, "13800000001", null, "newpass2");
        // Only the form finishing is checked as success; the login screen stays open underneath
        // for the two attempts below.
        waitFor(find::isFinishing);

        // The old password must now be refused, showing that the change replaced it rather than
        // leaving both working.
        loginWith(login, "13800000001", "oldpass1");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        loginWith(login, "13800000001", "newpass2");
        waitFor(login::isFinishing);
        // A successful login hands the user back in the result Intent under the "user" extra; its
        // nickname is the one that register set.
        assertEquals("新书友", ((User) shadowOf(login).getResultIntent().getSerializableExtra("user")).nickName);
    }

    @Test
    public void findPasswordRefusesAWrongCodeAndAnUnknownMobile() throws Exception {
        // Registered first so that the old password can be checked at the end, after both refused
        // attempts.
        register("13800000003", "oldpass1");
        UserFindPwdActivity find = launch(UserFindPwdActivity.class, null);
        // "x" is typed instead of the texted code, so the server answers with the wrong-code toast
        // awaited next.
        submitWithTextedCode(find, "13800000003", "x", "newpass2");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // run(0) between the two submits, as inside submitWithTextedCode, lets the form accept the
        // second click.
        run(0);
        // A mobile that was never registered is refused even with its genuine texted code.
        submitWithTextedCode(find, "13800000004", null, "newpass2");
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the form.
        assertFalse(find.isFinishing());

        // The old password still logs in, so neither refused attempt changed the account.
        LoginActivity login = loginWith(launch(LoginActivity.class, null), "13800000003", "oldpass1");
        waitFor(login::isFinishing);
    }

    @Test
    public void aNewNicknameShowsOnTheTabAfterSaving() throws Exception {
        login("reader03", "xyz999");
        ActivityController<IndexActivity> controller = userTab();
        IndexActivity index = controller.get();
        // The user info row opens MyAccountActivity, where the edWork field is edited and saved.
        index.findViewById(R.id.user_info_rl).performClick();
        MyAccountActivity account = follow(index, MyAccountActivity.class);
        type(account, R.id.edWork, "山那边");
        account.findViewById(R.id.button_Submit).performClick();
        waitFor(account::isFinishing);

        // The activity stays open throughout; the pause and resume are what make the tab load its
        // user again, and the new name can only appear through that reload.
        controller.pause().resume();
        run(1000); // the tab's login reply comes from the stand-in, which kept the new name
        assertEquals("山那边", text(index, R.id.user_name_tv));
    }

    @Test
    public void eachThirdPartyButtonEndsInItsSignInRefusal() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // Each click is asserted right away with no wait, so its refusal toast must appear
        // synchronously; QQ and Weibo end with the same cancelled-auth text.
        login.findViewById(R.id.bt_LoginQQ).performClick();
        assertTrue(toasted(R.string.sc_auth_cancel));
        login.findViewById(R.id.bt_LoginHuawei).performClick();
        assertTrue(toasted(R.string.install_huaweiService));
        login.findViewById(R.id.bt_LoginWeibo).performClick();
        assertTrue(toasted(R.string.sc_auth_cancel));
        login.findViewById(R.id.bt_LoginWeChat).performClick();
        assertTrue(toasted(R.string.sc_wechat_not_installed));
        // None of the four refusals finishes the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aVisitorBindsAMobileAndLogsInWithItAsTheSameUser() throws Exception {
        visitor();
        // The visitor's userId is kept so that the bound account can be shown to be the same user,
        // not a new one.
        String visitorId = UserManager.getUser(app()).userId;
        LoginActivity login = launch(LoginActivity.class, null);
        // The bind link opens the same UserFindPwdActivity form as find password, filled the same
        // way by submitWithTextedCode.
        login.findViewById(R.id.tv_BindMobile).performClick();
        UserFindPwdActivity bind = follow(login, UserFindPwdActivity.class);
        submitWithTextedCode(bind, "13800000002", null, "bindpass");
        waitFor(bind::isFinishing);

        loginWith(login, "13800000002", "bindpass");
        waitFor(login::isFinishing);
        User user = (User) shadowOf(login).getResultIntent().getSerializableExtra("user");
        assertEquals(visitorId, user.userId);
        // getIsVistor returning 0 shows that the account is no longer a visitor after binding.
        assertEquals(0, user.getIsVistor());
        // only a visitor is offered binding
        assertFalse(launch(LoginActivity.class, null).findViewById(R.id.tv_BindMobile).isShown());
    }

    @Test
    public void joiningTheMonthlyMembersNeedsTheGoldAndMakesTheUserAMember() throws Exception {
        login("reader01", "123456");
        IndexActivity index = userTab().get();
        // Before joining, the row is shown and offers membership with the open_monthly_member
        // text.
        assertTrue(index.findViewById(R.id.rl_Monthly).isShown());
        assertEquals(index.getString(R.string.open_monthly_member), text(index, R.id.user_monthly_tv));

        index.findViewById(R.id.rl_Monthly).performClick();
        // The join goes through a confirmation dialog whose right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_TipRight).performClick();
        // With reader01's starting gold, the join is refused with the not_money toast.
        waitFor(() -> toasted(R.string.not_money));

        // The account gets 1500 gold before the retry; the wallet label then reads 0, so the join
        // costs 1500 − 1500 → 0 left.
        ApiServer.setGold("reader01", 1500);
        index.findViewById(R.id.rl_Monthly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_TipRight).performClick();
        waitFor(() -> text(index, R.id.user_monthly_tv).equals("包月会员：包月书籍畅读中"));
        assertEquals(index.getString(R.string.u_MyAccount2, 0), text(index, R.id.userCard_label));

        // a member's entry opens the monthly page
        run(0);
        // As a member, the same row now starts WebNewActivity; the run(0) above lets the click
        // debouncer take this click.
        index.findViewById(R.id.rl_Monthly).performClick();
        Intent page = shadowOf(index).getNextStartedActivity();
        assertEquals(WebNewActivity.class.getName(), page.getComponent().getClassName());
        // Because getIntExtra defaults to 0, a missing pageid extra would fail this check as well.
        assertEquals(1, page.getIntExtra("pageid", 0));
    }

    @Test
    public void theMonthlyEntryHidesForAUserItIsNotOfferedTo() throws Exception {
        // reader02 is offered the monthly row and reader03 is not; switching accounts under the
        // open tab shows the row being hidden, not merely never shown.
        login("reader02", "abc888");
        ActivityController<IndexActivity> controller = userTab();
        assertTrue(controller.get().findViewById(R.id.rl_Monthly).isShown());
        login("reader03", "xyz999");
        controller.pause().resume();
        // The check waits for GONE specifically, so a row that is only INVISIBLE would not pass.
        waitFor(() -> controller.get().findViewById(R.id.rl_Monthly).getVisibility() == View.GONE);
    }

    @Test
    public void theMemberZoneOpensFromTheLevelInTheWallet() throws Exception {
        login("reader02", "abc888");
        IndexActivity index = userTab().get();
        // The wallet row opens AccountManagerActivity, and its level item then opens
        // MemberZoneActivity, whose loaded content must include the given text.
        index.findViewById(R.id.rl_MyAccount).performClick();
        AccountManagerActivity wallet = follow(index, AccountManagerActivity.class);
        wallet.findViewById(R.id.tv_LevelIntegral).performClick();
        MemberZoneActivity zone = follow(wallet, MemberZoneActivity.class);
        waitFor(() -> shows(zone, "订阅折扣"));
    }

    @Test
    public void aVisitorsRechargeShowsTheVisitorTipFirst() throws Exception {
        visitor();
        IndexActivity index = userTab().get();
        // For a visitor, the recharge item shows a tip dialog instead of opening the recharge page
        // at once.
        index.findViewById(R.id.tv_Recharge_Tip).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(index.getString(R.string.visitor_recharge_tip), ((TextView) tip.findViewById(R.id.tv_TipMsg)).getText().toString());
        // The tip's right button sends the visitor to LoginActivity, started for a result.
        tip.findViewById(R.id.btn_TipRight).performClick();
        ShadowActivity.IntentForResult next = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        // its 直接充值 opens the recharge page
        run(0); // lets ButterKnife's click debouncer take clicks again
        index.findViewById(R.id.tv_Recharge_Tip).performClick();
        // The tip's left button skips login; the page it starts is identified by its toolbar
        // title, found through ToolbarHelper.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_TipLeft).performClick();
        WebNewActivity page = follow(index, WebNewActivity.class);
        assertEquals(index.getString(R.string.user_recharge), ToolbarHelper.findToolbar(page.findViewById(R.id.commonToolbar)).getTitle().toString());
    }

    @Test
    public void theSignInTipShowsOnTheTabUntilTodaysSignIn() throws Exception {
        login("reader01", "123456");
        ActivityController<IndexActivity> controller = userTab();
        View tip = controller.get().findViewById(R.id.user_mission_tv);
        // The tip is waited for rather than asserted at once, because it may appear only after the
        // tab's reply.
        waitFor(tip::isShown);
        assertEquals(app().getString(R.string.integralMissionIntroduce01), ((TextView) tip).getText().toString());
        // Today's sign-in is made outside the screen; the pause and resume that follow make the
        // tab reload its state and drop the tip.
        new SignTask(HANDLER).execute();
        run(0);
        controller.pause().resume();
        waitFor(() -> !tip.isShown());
    }

    @Test
    public void aRechargeFinishedFromTheTabShowsTheNewBalance() throws Exception {
        login("reader02", "abc888");
        IndexActivity index = userTab().get();
        index.findViewById(R.id.tv_Recharge_Tip).performClick();
        ShadowActivity.IntentForResult recharge = shadowOf(index).getNextStartedActivityForResult();
        // Pins the request code the tab starts the recharge screen with, so that receiveResult
        // below feeds the result back under it.
        assertEquals(20115, recharge.requestCode);

        // The new balance is set on the server before the result is delivered, so the label can
        // read 100 only if RESULT_OK makes the tab fetch the balance again.
        ApiServer.setGold("reader02", 100);
        shadowOf(index).receiveResult(recharge.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(index, R.id.userCard_label).equals(index.getString(R.string.u_MyAccount2, 100)));
    }

    @Test
    public void aClaimedMissionGivesWayOnTheSignScreensCardToTheNextOne() throws Exception {
        visitor();
        // For a visitor, the first mission is shown as not yet done.
        assertEquals("首次登录 去完成", texts(missionCard()));
        // Registering and logging in as a real account changes that same mission's button to the
        // claim text.
        register("13800000009", "pass1234");
        login("13800000009", "pass1234");
        Dialog card = missionCard();
        assertEquals("首次登录 领取奖励", texts(card));
        // Claiming waits for the success toast; a freshly launched sign screen then shows the next
        // mission on its card.
        card.findViewById(R.id.do_mission).performClick();
        waitFor(() -> "领取成功，获得5个金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("完善资料 去完成", texts(missionCard()));
    }

    /** The mission card that a newly opened sign screen shows from its remind item. */
    private static Dialog missionCard() throws Exception {
        // Each call launches a new sign screen, so successive calls read separate cards.
        SignResultActivity sign = launch(SignResultActivity.class, null);
        shadowOf(sign).clickMenuItem(R.id.action_remind);
        // A one-element array lets the lambda store the fragment it finds, since a lambda cannot
        // assign a local; both the fragment and its dialog must exist before returning.
        DialogFragment[] card = new DialogFragment[1];
        waitFor(() -> (card[0] = (DialogFragment) sign.getSupportFragmentManager().findFragmentByTag("MissionCardDialog")) != null
                && card[0].getDialog() != null);
        return card[0].getDialog();
    }

    private static String texts(Dialog card) {
        // Joins the title and the button text with one space, the form the mission assertions
        // compare against.
        return ((TextView) card.findViewById(R.id.title)).getText() + " " + ((TextView) card.findViewById(R.id.do_mission)).getText();
    }

    @Test
    public void clearCacheFromTheTabsSettingsLeavesNoRequestCache() throws Exception {
        IndexActivity index = launch(IndexActivity.class, null);
        tab(index, 2); // the discover tab keeps its lists in the request cache
        tab(index, 3);
        File cache = app().getCacheDir();
        // At least one pluto_ file must exist first, or the zero count at the end would prove
        // nothing.
        assertTrue(cache.list((dir, name) -> name.startsWith("pluto_")).length > 0);

        Toolbar toolbar = (Toolbar) index.findViewById(R.id.user_toolbar);
        // Every ImageButton child of the user toolbar is clicked; follow then takes the
        // APPSettingActivity that one of them started.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        APPSettingActivity settings = follow(index, APPSettingActivity.class);
        Preference clear = ((SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.fl_ScreenContent))
                .findPreference("clearAllCache");
        // The preference's click listener is called directly, with the preference itself, instead
        // of tapping the list.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        waitFor(() -> toasted(R.string.app_Clear_All_Cache_Success));
        // After the success toast, no pluto_ file is left in the cache directory.
        assertEquals(0, cache.list((dir, name) -> name.startsWith("pluto_")).length);
    }

    @Test
    public void tappingTheCheckedPageEffectLeavesItTheOnlyOneChecked() throws Exception {
        // SettingsFragment is a framework fragment, hence getFragmentManager rather than the
        // support manager.
        SettingsFragment settings = (SettingsFragment) launch(APPSettingActivity.class, null).getFragmentManager()
                .findFragmentById(R.id.fl_ScreenContent);
        CheckBoxPreference normal = (CheckBoxPreference) settings.findPreference("pageEffectNormal");
        assertTrue(normal.isChecked()); // the read mode with none stored
        // Clicking a plain CheckBoxPreference that is already checked would uncheck it; here it
        // stays checked and the other two page effects stay unchecked, so exactly one stays
        // checked.
        normal.performClick(settings.getPreferenceScreen());
        assertTrue(normal.isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("pageEffect3D")).isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("pageEffectScroll")).isChecked());
    }
}
