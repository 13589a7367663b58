package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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

public class SignInTest extends AppDriver {

    private static String pref(String key) {
        return PrefUtils.getString2(RuntimeEnvironment.getApplication(), key, null);
    }

    @Test
    public void signInFillsTheSessionAndOpensTheFourTabs() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        assertEquals(4, main.tabViews.length);
        LoginUser user = LoginUser.getInstance();
        assertNotNull(user.guideInfo);
        assertNotNull(HttpHelper.getCookie());
        // the registration-id call is accepted only with the session cookie
        assertEquals(GUIDE, BackendServer.store().find("guides", "phone", GUIDE).get("registration_id").getAsString());
        assertEquals(user.guideInfo.chatname, EMChatManager.getInstance().getCurrentUser());
        assertEquals(GUIDE, pref("account"));
        assertEquals(GUIDE_PWD, pref("pwd"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() {
        LoginActivity login = startToLogin();
        type(login, R.id.edt_username, GUIDE);
        type(login, R.id.edt_password, "");
        click(login, R.id.bt_login);
        settle();
        assertEquals(login.getString(R.string.account_null), toast());
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.bt_login);
        until("the server's answer", () -> !login.getString(R.string.account_null).equals(toast()));
        assertEquals("账号或密码错误", toast());
        settle();
        assertFalse(login.isFinishing());
        assertNull(next());
    }
}
