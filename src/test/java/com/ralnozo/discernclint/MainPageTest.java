/*
 * Follows the start from the launcher. DiscernApp registers the device when the application
 * starts. LaunchActivity shows a splash ad for TTSplashAd.SHOW_MILLIS, then opens MainActivity
 * exactly once, and MainActivity loads the scan types into its grid. Other tests cover
 * SmartRefreshLayout's reload, whose failure shows the exception in a toast, and leaving by Back.
 * A first Back only warns, and a second Back within 1.5 seconds ends the app, which exits reports
 * for the wrapped call.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.ui.activity.LaunchActivity;
import com.ralnozo.discernclint.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Start, splash ad, main page, refresh and leaving by Back. */
public class MainPageTest extends AppTest {

    @Test
    public void launcherShowsTheSplashAdThenOpensTheMainPageOnce() {
        assertFalse(DiscernApp.discern.isUserLogin);
        // Registration starts from the application, before any activity; it must have been made
        // once and answered.
        waitFor("the device registered", () -> server.calls("App.Device_Device.Upload_device " + deviceToken()) == 1 && answered());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        // The intent matches the one the launcher sends.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        // After 1.5 s the ad fills launch_adv and no other activity has been started yet.
        idleFor(1500);
        FrameLayout adv = launch.get().findViewById(R.id.launch_adv);
        assertEquals("the blank splash ad is showing", 1, adv.getChildCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Once the ad's display time has passed, MainActivity is started.
        idleFor(TTSplashAd.SHOW_MILLIS);
        MainActivity main = next(MainActivity.class);
        assertTrue(launch.get().isFinishing());
        // A pause, stop and resume cycle on the finishing launch screen must not start
        // MainActivity a second time.
        launch.pause().stop().resume();
        idleFor(5000);
        assertNull("MainActivity opens once", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        waitFor("the scan types", () -> text(main, R.id.menu_top_title).equals("万能识别"));
        RecyclerView grid = main.findViewById(R.id.recycler);
        // The grid holds six scan types; the featured type sits above it in scanner_top.
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void pullingDownReloadsAndAFailureShowsItsMessage() {
        MainActivity main = startApp();
        String list = "App.Spot_Spot.Category_list " + deviceToken();
        waitFor("the scan types", () -> server.calls(list) == 1 && text(main, R.id.menu_top_title).length() > 0);
        SmartRefreshLayout page = main.findViewById(R.id.main_page);

        // autoRefresh runs the same load as pulling down, which must reach the server a second
        // time.
        page.autoRefresh();
        waitFor("the reload", () -> server.calls(list) == 2 && answered());

        // Nothing answers on port 1, so the next refresh fails with a ConnectException.
        BaseValue.server_url = "http://127.0.0.1:1/";
        idleFor(2000);
        page.autoRefresh();
        waitFor("the failure's message", () -> toast() != null && toast().contains("ConnectException"));
    }

    @Test
    public void backTwiceWithinASecondAndAHalfEndsTheApp() {
        MainActivity main = startApp();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The tap opens the login page, and the first Back below must not count it as a Back.
        tap(main.findViewById(R.id.login_no));
        idleFor(1000);
        assertFalse("a tap is no first Back", exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("再次点击,应用将直接退出本次使用", toast());
        // 1600 ms is past the 1.5 second window, so this Back again counts as a first one.
        idleFor(1600);
        assertFalse(exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        idleFor(1000);
        // This Back comes 1000 ms after the last one, inside the window, so it ends the app.
        assertTrue(exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
    }
}
