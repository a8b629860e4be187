/*
 * Covers the SMS login on UserLineStatusActivity and logging out from the drawer. login is shared
 * with other tests: it fills in the phone and asks for a code. It reads the code the test server
 * recorded for that phone, then waits until the page finishes and DiscernApp.discern.userInfo is
 * set. The tests check input toasts, the code button's 60 second countdown and its recovery after
 * a failure, and the token kept under "Authorization". The server must accept that token, then
 * refuse it after logout. The main page's reloads are counted as server calls under the
 * Category_list key with the device token.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.ui.activity.MainActivity;
import com.ralnozo.discernclint.ui.activity.UserLineStatusActivity;
import com.ralnozo.discernclint.ui.activity.WebContentActivity;
import com.ralnozo.discernclint.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The login page (SMS code) and logging out from the drawer. */
public class LoginTest extends AppTest {

    /** Logs in through the login page as a user does: phone, code from the SMS, 登陆. */
    static void login(String phone) {
        // A fresh page is built on each call, so login works from any state, even while
        // MainActivity is running.
        UserLineStatusActivity page = Robolectric.buildActivity(UserLineStatusActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.user_phone)).setText(phone);
        tap(page.findViewById(R.id.get_code));
        // The server holds a code only after the request has succeeded, so the success toast has
        // to come before sentCode is read.
        waitFor("the SMS", () -> "验证码获取成功".equals(toast()));
        ((EditText) page.findViewById(R.id.code_str)).setText(AppRunner.SERVER.sentCode(phone));
        tap(page.findViewById(R.id.login_go));
        // Both conditions are needed: the page finishes on its own, while userInfo, which later
        // checks read, arrives from the server.
        waitFor("the login", () -> page.isFinishing() && DiscernApp.discern.userInfo != null);
    }

    @Test
    public void codeIsAskedForAValidPhoneAndCountsDownSixtySeconds() {
        UserLineStatusActivity page = Robolectric.buildActivity(UserLineStatusActivity.class).setup().get();
        TextView getCode = page.findViewById(R.id.get_code);
        tap(getCode);
        assertEquals("请输入手机号码", toast());
        ((EditText) page.findViewById(R.id.user_phone)).setText("2390000000");
        tap(getCode);
        assertEquals("请输入正确的电话号码", toast());

        ((EditText) page.findViewById(R.id.user_phone)).setText("13900000002");
        tap(getCode);
        // The button is disabled right away, before the server answers, so a second tap cannot
        // send another request.
        assertFalse(getCode.isEnabled());
        waitFor("the SMS", () -> server.sentCode("13900000002") != null);
        waitFor("the answer", () -> "验证码获取成功".equals(toast()));
        // During the countdown the button shows the seconds left. Reading the value instead of
        // assuming 60 allows for the time spent waiting for the answer.
        int seconds = Integer.parseInt(getCode.getText().toString());
        idleFor(1000);
        assertEquals(String.valueOf(seconds - 1), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // 60 more seconds pass the countdown's end from any starting value; the button then shows
        // its label again and is enabled.
        idleFor(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aFailedCodeRequestShowsWhyAndEnablesTheButtonAgain() {
        UserLineStatusActivity page = Robolectric.buildActivity(UserLineStatusActivity.class).setup().get();
        TextView getCode = page.findViewById(R.id.get_code);
        ((EditText) page.findViewById(R.id.user_phone)).setText("13900000003");
        // Nothing answers on port 1, so the request fails with a ConnectException.
        BaseValue.server_url = "http://127.0.0.1:1/";
        tap(getCode);
        // The button coming back enabled is the sign that the failure has been handled.
        waitFor("the failure", () -> getCode.isEnabled());
        assertTrue(toast().contains("ConnectException"));
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void loginChecksTheCodeThenStoresTheTokenAndReloadsTheMainPage() {
        MainActivity main = startApp();
        String list = "App.Spot_Spot.Category_list " + deviceToken();
        // The first load must have been counted and answered, so the count stands at 1 before the
        // login.
        waitFor("the main page", () -> server.calls(list) == 1 && answered());
        UserLineStatusActivity page = Robolectric.buildActivity(UserLineStatusActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.user_phone)).setText("13900000004");
        tap(page.findViewById(R.id.get_code));
        waitFor("the SMS", () -> "验证码获取成功".equals(toast()));
        View login = page.findViewById(R.id.login_go);
        tap(login);
        // An empty code, then a five-digit one, are both refused with toasts before anything is
        // sent.
        assertEquals("请输入手机验证码", toast());
        ((EditText) page.findViewById(R.id.code_str)).setText("12345");
        tap(login);
        assertEquals("请输入长度6位的手机验证码", toast());
        String code = server.sentCode("13900000004");
        ((EditText) page.findViewById(R.id.code_str)).setText(code.equals("000000") ? "111111" : "000000");
        tap(login);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // A wrong code keeps the page open so the user can try again.
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.code_str)).setText(code);
        tap(login);
        waitFor("the login", () -> page.isFinishing() && DiscernApp.discern.userInfo != null);
        // The stored token must work on the server too: User_info answers ret 200 for it.
        String token = SharePreferenceUtils.getContent(page).getString("Authorization");
        assertEquals(200, post("App.User_User.User_info", "Authorization", token).optInt("ret"));
        assertTrue(DiscernApp.discern.isUserLogin);
        assertEquals("13900000004", DiscernApp.discern.userInfo.getPhone());
        // A successful login reloads the main page, so the same device's list is fetched a second
        // time.
        waitFor("the main page reloaded for the user", () -> server.calls(list) == 2 && answered());
    }

    @Test
    public void logoutDropsTheTokenOnBothSidesAndReloadsTheMainPage() {
        MainActivity main = startApp();
        login("13900000005");
        String token = SharePreferenceUtils.getContent(main).getString("Authorization");
        String list = "App.Spot_Spot.Category_list " + deviceToken();
        waitFor("the user shown", () -> main.findViewById(R.id.login_out).getVisibility() == View.VISIBLE);
        // Counted before the logout, so the reload check below is relative to whatever loads came
        // earlier.
        int loads = server.calls(list);
        ((DrawerLayout) main.findViewById(R.id.main_drawer)).openDrawer(Gravity.RIGHT);
        tap(main.findViewById(R.id.login_out));
        waitFor("the logout", () -> !DiscernApp.discern.isUserLogin);
        assertEquals("用户退出登录", toast());
        // Locally the token becomes an empty string.
        assertEquals("", SharePreferenceUtils.getContent(main).getString("Authorization"));
        // The server now answers 401 for the old token, so the logout dropped it on the server
        // side as well.
        assertEquals(401, post("App.User_User.User_info", "Authorization", token).optInt("ret"));
        waitFor("the reload", () -> server.calls(list) == loads + 1 && answered());
        // The idle lets the drawer close and its panel switch back to the logged-out rows.
        idleFor(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_no).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_out).getVisibility());
        assertFalse(((DrawerLayout) main.findViewById(R.id.main_drawer)).isDrawerOpen(Gravity.RIGHT));

        // A second user must replace the first one's phone in the drawer, not leave it showing.
        login("13900000006");
        waitFor("the new user shown, not the last one", () -> text(main, R.id.user_nick).equals("13900000006"));
    }

    @Test
    public void agreementLinksOpenTheWebViewer() {
        UserLineStatusActivity page = Robolectric.buildActivity(UserLineStatusActivity.class).setup().get();
        // Each link opens WebContentActivity titled after the agreement it stands for.
        tap(page.findViewById(R.id.user_agreement));
        WebContentActivity web = next(WebContentActivity.class);
        assertEquals("用户协议", text(web, R.id.top_title));
        tap(page.findViewById(R.id.private_agreement));
        assertEquals("隐私协议", text(next(WebContentActivity.class), R.id.top_title));
    }
}
