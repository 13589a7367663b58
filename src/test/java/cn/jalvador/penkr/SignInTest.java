package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.Button;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.activity.ForgotPwdActivity;
import cn.jalvador.penkr.activity.LoginActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.ResetPwdActivity;
import cn.jalvador.penkr.activity.SettingsActivity;
import cn.jalvador.penkr.activity.SplashActivity;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;

/** Sign in, stay signed in, recover and change the password, sign out. */
public class SignInTest extends AppDriver {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Passes null as the fallback; the sign-out tests compare the saved password with "", so a
     * cleared password is expected to be stored as an empty string.
     */
    private static String pref(String key) {
        return PrefUtils.getString(app(), key, null);
    }

    /** Logs in on the given login screen and waits for its answer; true if it went to the main screen. */
    private static boolean logIn(LoginActivity login, String account, String pwd) {
        type(login, R.id.edt_username, account);
        type(login, R.id.edt_password, pwd);
        // Counting toasts before the click lets the wait below tell a new refusal toast from one
        // left by an earlier attempt, which would otherwise end the wait at once.
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.bt_login);
        // Either outcome ends the wait: success finishes the login screen, and a refusal adds a
        // toast. The result is then read from isFinishing alone.
        until("the login answer", () -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login.isFinishing();
    }

    /**
     * Reaches settings through the fourth tab (index 3) and its layout_set entry, and returns the
     * settings screen that was started.
     */
    private SettingsActivity settings(MainActivity main) {
        click(main.tabViews[3]);
        click(main, R.id.layout_set);
        return next(SettingsActivity.class);
    }

    /** The backend's answer code for a call in the given session (2: not signed in). */
    private static int sessionCode(String cookie) throws Exception {
        // Calls ucenter/index outside the app with only the given Cookie header, so the answer
        // shows whether the backend still accepts that session.
        HttpURLConnection http = (HttpURLConnection) new URL(BackendServer.apiUrl() + "?c=ucenter&a=index").openConnection();
        http.setRequestProperty("Cookie", cookie);
        String answer = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new org.json.JSONObject(answer).getInt("code");
    }

    private static AlertDialog dialog() {
        // Robolectric's most recent dialog, or null if none was shown; it may already be
        // dismissed, which is why the tests also check isShowing.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Names the first screen that is not finishing by its class, so a failure shows which screen
     * stayed open.
     */
    private static void allClosed(Activity... screens) {
        for (Activity screen : screens) {
            assertTrue(screen.getClass().getSimpleName() + " closed", screen.isFinishing());
        }
    }

    // ---- 1. start: the update check -----------------------------------------------------------

    @Test
    public void anOfferedUpdateCanWaitButAForcedOneSignsOut() {
        // With newer_version set, the version check offers an update instead of answering code 1,
        // as long as the stored version is above the one the app sends.
        BackendServer.store().section("app").addProperty("newer_version", true);
        // Marks the app as opened before, so the splash screen goes on to login (see StartTest,
        // where a first start shows the guide pages instead).
        PrefUtils.putBoolean(app(), "not_first_open", true);
        SplashActivity splash = launch(SplashActivity.class);
        until("the update dialog", () -> dialog() != null && dialog().isShowing());
        AlertDialog offered = dialog();
        // Refusing an offered update only postpones it: the splash screen still finishes and login
        // opens.
        click(offered.getButton(AlertDialog.BUTTON_NEGATIVE));
        until("the splash screen to end", splash::isFinishing);
        next(LoginActivity.class);

        // The version check passes is_update through in its data; with "1" the app treats the
        // update as forced, so refusing it must close the splash screen without opening login.
        BackendServer.store().section("app").addProperty("is_update", "1");
        SplashActivity forced = launch(SplashActivity.class);
        // Comparing with offered waits for a new dialog, because the first one stays the latest
        // until the second splash screen shows its own.
        until("the forced update dialog", () -> dialog() != offered && dialog().isShowing());
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        settle();
        assertTrue(forced.isFinishing());
        assertNull("no login screen after a refused forced update", next());
    }

    // ---- 2. log in ------------------------------------------------------------------------------

    @Test
    public void signInFillsTheSessionAndOpensTheFourTabs() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        assertEquals(4, main.tabViews.length);
        LoginUser user = LoginUser.getInstance();
        assertEquals(GUIDE, user.account);
        assertNotNull(user.guideInfo);
        assertNotNull(user.storeInfo);
        assertNotNull(HttpHelper.getCookie());
        // the registration-id call is answered only in the session the login's cookie opened
        assertEquals(GUIDE, BackendServer.store().find("guides", "phone", GUIDE).get("registration_id").getAsString());
        // The chat client signs in under the chatname that came back in the login answer.
        assertEquals(user.guideInfo.chatname, EMChatManager.getInstance().getCurrentUser());
        // The account and password are saved here, and the automatic-login test relies on them.
        assertEquals(GUIDE, pref("account"));
        assertEquals(GUIDE_PWD, pref("pwd"));
    }

    @Test
    public void anEmptyFieldIsRefusedAndAWrongPasswordGetsTheServersMessage() {
        LoginActivity login = startToLogin();
        type(login, R.id.edt_username, GUIDE);
        // An empty password is refused on the phone with the account_null text, while the wrong
        // password below reaches the backend.
        type(login, R.id.edt_password, "");
        click(login, R.id.bt_login);
        settle();
        assertEquals(login.getString(R.string.account_null), toast());
        assertFalse(logIn(login, GUIDE, "wrong"));
        assertEquals("账号或密码错误", toast());
        settle();
        assertNull(next());
    }

    // ---- 3. auto-login --------------------------------------------------------------------------

    @Test
    public void aLaterStartSignsInByItself() {
        signIn(GUIDE, GUIDE_PWD);
        // Closing the screens and clearing both LoginUser and the cookie leaves only the saved
        // preferences, so the next login screen can sign in only from them.
        closeScreens();
        LoginUser.clearInstance();
        HttpHelper.setCookie(null);
        LoginActivity login = startToLogin();
        until("the automatic login", login::isFinishing);
        next(MainActivity.class);
        assertEquals(GUIDE, LoginUser.getInstance().account);
    }

    // ---- 4. forgot password ---------------------------------------------------------------------

    @Test
    public void aCodeBySmsSetsANewPassword() {
        LoginActivity login = startToLogin();
        click(login, R.id.btn_register);
        ForgotPwdActivity forgot = next(ForgotPwdActivity.class);
        type(forgot, R.id.txt_phone, GUIDE);
        // On this screen btn_editing_tags is the button that asks for the code.
        click(forgot, R.id.btn_editing_tags);
        Button getCode = (Button) forgot.findViewById(R.id.btn_editing_tags);
        // The button is disabled only after the captcha call succeeds, and a 60-second countdown
        // then runs in its text.
        until("the code to be sent", () -> !getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // One second later the text reads 59, so the countdown steps down by one each second.
        wait(1000);
        assertEquals("59秒后重新获取", getCode.getText().toString());
        String code = BackendServer.store().captcha(GUIDE);

        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        type(forgot, R.id.txt_code, code.equals("000000") ? "111111" : "000000");
        click(forgot, R.id.btn_submit);
        until("the wrong code refused", () -> "验证码错误".equals(toast()));
        type(forgot, R.id.txt_code, code);
        click(forgot, R.id.btn_submit);
        until("the code checked", forgot::isFinishing);
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        type(reset, R.id.et_new_pwd, "fresh456");
        click(reset, R.id.btn_apply);
        until("the new password set", reset::isFinishing);

        login = next(LoginActivity.class);
        // On the same login screen the old password must now fail and the new one succeed.
        assertFalse(logIn(login, GUIDE, GUIDE_PWD));
        assertTrue(logIn(login, GUIDE, "fresh456"));
        next(MainActivity.class);
    }

    // ---- 5. change password ---------------------------------------------------------------------

    @Test
    public void changingThePasswordSignsOutForTheNewOne() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        SettingsActivity settings = settings(main);
        click(settings, R.id.layout_settings_about);
        ResetPwdActivity change = next(ResetPwdActivity.class);
        // When the screen is opened from settings, et_new_pwd_confirm carries the old password,
        // which changePwd compares with the stored one.
        type(change, R.id.et_new_pwd_confirm, GUIDE_PWD);
        type(change, R.id.et_new_pwd, "fresh456");
        click(change, R.id.btn_apply);
        until("the password changed", change::isFinishing);
        // A successful change also signs out: main and settings close, the saved password is
        // emptied, and both the cookie and the chat user are cleared.
        allClosed(main, settings);
        assertEquals("", pref("pwd"));
        assertNull(HttpHelper.getCookie());
        assertNull(EMChatManager.getInstance().getCurrentUser());

        LoginActivity login = next(LoginActivity.class);
        assertFalse(logIn(login, GUIDE, GUIDE_PWD));
        assertTrue(logIn(login, GUIDE, "fresh456"));
        next(MainActivity.class);
    }

    // ---- 6. sign out ----------------------------------------------------------------------------

    @Test
    public void signingOutInSettingsEndsTheSessionAndShowsLogin() throws Exception {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // The cookie is kept before sign-out so the backend can be asked afterwards whether that
        // session still works.
        String cookie = HttpHelper.getCookie();
        SettingsActivity settings = settings(main);
        click(settings, R.id.btn_settings_logout);
        allClosed(main, settings);
        assertNull(HttpHelper.getCookie());
        assertEquals("", pref("pwd"));
        assertNull(EMChatManager.getInstance().getCurrentUser());
        LoginActivity login = next(LoginActivity.class);
        settle();
        // With the saved password emptied, the login screen must wait for input instead of signing
        // in by itself, while the account field keeps the phone.
        assertFalse("no automatic login", login.isFinishing());
        assertEquals(GUIDE, text(login, R.id.edt_username));
        // Code 2 means no live session, which shows that sign-out also ended the session on the
        // backend and not only in the app.
        assertEquals(2, sessionCode(cookie));
    }

    @Test
    public void backTwiceOnTheMainScreenSignsOutAndLeaves() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // The first back press only warns with press_to_exit; a second press right after it leaves
        // and signs out of chat.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_to_exit), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertNull("the app closes without the login screen", next());
    }

    // ---- 7. forced sign-out ---------------------------------------------------------------------

    @Test
    public void aSignOutPushShowsItsTextOnTheOpenScreenAndSignsOut() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        SettingsActivity settings = settings(main);
        // Delivers a push message with mdf_type 11, whose desc is the text the sign-out dialog
        // must show.
        JPushInterface.receiveMessage(app(), "", "{\"mdf_type\":\"11\",\"desc\":\"门店信息已变更，请重新登录\"}");
        idle();
        AlertDialog notice = dialog();
        assertTrue(notice.isShowing());
        // The notice belongs to the screen in front, here settings, and not to the main screen
        // below it.
        assertEquals(settings, notice.getOwnerActivity());
        assertEquals("门店信息已变更，请重新登录", shadowOf(notice).getMessage().toString());
        // Confirming the notice closes every open screen and clears the session, but it does not
        // empty the saved password as the other sign-outs do.
        click(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        allClosed(main, settings);
        assertNull(HttpHelper.getCookie());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // the saved password is kept: the login screen signs in again with it
        LoginActivity login = next(LoginActivity.class);
        until("the login again", login::isFinishing);
        next(MainActivity.class);
    }

    @Test
    public void aChatLoginElsewhereSignsOutOnceAlsoAfterSigningInAgain() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // A first session ends by signing out in settings, and a second session starts, so that
        // the event below arrives after a sign-in again.
        click(settings(main), R.id.btn_settings_logout);
        assertTrue(logIn(next(LoginActivity.class), GUIDE, GUIDE_PWD));
        // Finished screens from the first session are destroyed before the event, leaving only the
        // new main screen open.
        destroyFinished();
        MainActivity again = next(MainActivity.class);
        // Imitates the chat service's notice that the same account has logged in on another
        // device.
        EMChatManager.getInstance().reportLoginElsewhere();
        idle();
        assertEquals("您的帐号已在其他设备登录", toast());
        allClosed(again);
        assertEquals("", pref("pwd"));
        next(LoginActivity.class);
        // A second login screen here would mean the sign-out ran once per session instead of once.
        assertNull("one login screen", next());
    }
}
