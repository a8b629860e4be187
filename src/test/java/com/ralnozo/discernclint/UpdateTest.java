/*
 * Drives MainActivity's update flow against the test server. AppRunner.SETTINGS entries must be
 * put before startApp, because the version check runs at start: VERSION names the offered version
 * and UPDATE chooses its kind. UPDATE "1" gives a forced window with no update_ext cancel, and
 * closing it ends the app. UPDATE "2", or no UPDATE at all, gives an optional window. The tests
 * then act on the dialog found by updateWindow, using Robolectric shadows for the permission, the
 * intents and the network.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.ralnozo.discernclint.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The version check at start, the update's download and install, and the drawer's 当前版本. */
public class UpdateTest extends AppTest {

    /**
     * Polls until the dialog on top holds an update_content view, so an unrelated dialog shown
     * first doesn't count, and returns that dialog.
     */
    private AlertDialog updateWindow(MainActivity main) {
        waitFor("the update window", () -> dialog() != null && dialog().findViewById(R.id.update_content) != null);
        return dialog();
    }

    @Test
    public void optionalUpdateDownloadsAndStartsTheInstallerOnceAllowed() {
        AppRunner.SETTINGS.put("VERSION", "1.0.1");
        AppRunner.SETTINGS.put("UPDATE", "2");
        AppRunner.SETTINGS.put("UPDATE_CONTENT", "新版本说明");
        MainActivity main = startApp();
        AlertDialog window = updateWindow(main);
        assertEquals("新版本说明", ((android.widget.TextView) window.findViewById(R.id.update_content)).getText().toString());
        assertEquals(View.VISIBLE, window.findViewById(R.id.update_ext).getVisibility());

        window.findViewById(R.id.update_submit).performClick();
        ProgressBar progress = window.findViewById(R.id.down_ratio);
        // The name joins 拍图识别_ with the offered version, 1.0.1 here, under the download folder of
        // external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/拍图识别_1.0.1.apk");
        // The download counts as done only when the bar reads 100, the file has its full 262144
        // bytes and a new dialog has replaced the update window on top; that dialog is the
        // permission explanation tapped next.
        waitFor("the download", () -> progress.getProgress() == 100 && apk.length() == 262144
                && dialog() != window);
        // the installer needs the unknown-sources permission: explained, then its settings screen
        tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The permission is granted before the result is delivered, so the app finds it when it
        // handles RESULT_OK. The installer is then expected among the application's started
        // activities rather than the activity's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("拍图识别_1.0.1.apk"));

        // Robolectric keeps only the actions of the manifest's filter, so the broadcast goes without its package: data
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        // The broadcast is delivered on the main looper, so idling lets the app's receiver run
        // before the window is checked.
        idleFor(100);
        assertFalse("installed: the window closes", window.isShowing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndClosingItEndsTheApp() {
        AppRunner.SETTINGS.put("VERSION", "2.0.0");
        AppRunner.SETTINGS.put("UPDATE", "1");
        MainActivity main = startApp();
        AlertDialog window = updateWindow(main);
        assertEquals(View.GONE, window.findViewById(R.id.update_ext).getVisibility());
        window.findViewById(R.id.window_close).performClick();
        assertEquals("应用更新失败,应用将退出本次使用", toast());
        // exits tells whether the app ended while the given idle ran; 1300 ms of idling after the
        // toast must be enough for it to quit.
        assertTrue(exits(() -> idleFor(1300)));
    }

    @Test
    public void cancellingAnOptionalUpdateClosesTheWindow() {
        AppRunner.SETTINGS.put("VERSION", "1.0.1");
        AlertDialog window = updateWindow(startApp());
        window.findViewById(R.id.update_ext).performClick();
        assertEquals("应用更新失败", toast());
        assertFalse(window.isShowing());
    }

    @Test
    public void withoutANetworkTheUpdateSaysSoAndDownloadsNothing() {
        AppRunner.SETTINGS.put("VERSION", "1.0.2");
        AlertDialog window = updateWindow(startApp());
        // The network is taken away only after the window has appeared, so the start-up check
        // still succeeds and only the download meets the missing connection.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(window.findViewById(R.id.update_submit));
        assertEquals("网络尚未连接,数据加载失败,请设置", toast());
        idleFor(1000);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/拍图识别_1.0.2.apk").exists());
    }

    @Test
    public void drawerVersionRowSaysWhenTheVersionIsTheLatest() {
        MainActivity main = startApp();
        // Without a VERSION setting the answer offers nothing newer. Waiting for exactly one
        // answered Update_version call keeps the row's tap from racing the start-up check.
        waitFor("the version check's answer", () -> server.calls("App.Device_Device.Update_version " + deviceToken()) == 1 && answered());
        sideMenu(main, "当前版本");
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void drawerVersionRowOffersAClosedUpdateAgain() {
        AppRunner.SETTINGS.put("VERSION", "1.0.1");
        MainActivity main = startApp();
        // Cancelling first leaves the offer to be shown again: the row brings back an optional
        // window, still with its cancel.
        tap(updateWindow(main).findViewById(R.id.update_ext));
        sideMenu(main, "当前版本");
        AlertDialog window = dialog();
        assertTrue(window.isShowing());
        assertEquals(View.VISIBLE, window.findViewById(R.id.update_ext).getVisibility());
    }
}
