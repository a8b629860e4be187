/*
 * Checks the permission checks that MainActivity makes at start. For each group that is missing it
 * shows an AlertDialog naming the group. explaining finds that dialog by words in its message.
 * toSettings taps its 去设置 button and checks the settings intent's action and request code. It lets
 * the test change the permission as the user would on that screen, then returns a cancelled result
 * so that the activity checks again. With everything granted, no dialog or toast appears.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnozo.discernclint.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The permissions that MainActivity asks for at start. */
public class PermissionTest extends AppTest {

    private static AlertDialog explaining(String words) {
        // The dialog list may hold dialogs that have since been dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && message.getText().toString().contains(words)) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog about " + words);
    }

    /** Taps 去设置 and answers the settings screen as the user leaves it. */
    private static void toSettings(MainActivity main, String words, String action, int requestCode, Runnable user) {
        tap(explaining(words).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, settings.intent.getAction());
        assertEquals(requestCode, settings.requestCode);
        user.run();
        // The settings screens return RESULT_CANCELED here, so the activity has to check the
        // permission again itself and cannot rely on the result code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The idle lets that check run and the next dialog, if any, come up.
        idleFor(100);
    }

    @Test
    public void grantedPermissionsPassSilently() {
        startApp();
        idleFor(1000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog);
        }
        assertNull(toast());
    }

    @Test
    public void deniedPermissionsAreExplainedThenCheckedAgainOnReturn() {
        // Notifications are switched off so that their dialog appears in turn.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = launch();
        idleFor(100);

        // Storage, camera and phone come first, under request code 200; they are granted while the
        // user is away.
        toSettings(main, "存储、相机和电话", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 200, () ->
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE));
        assertNull("granted on return: nothing more to say", toast());

        // Notifications come next, under request code 202.
        toSettings(main, "通知", Settings.ACTION_APP_NOTIFICATION_SETTINGS, 202, () ->
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(true));
        assertNull(toast());

        // The overlay permission, request code 201, stays denied, so returning brings its dialog
        // back.
        toSettings(main, "悬浮窗", Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 201, () -> ShadowSettings.setCanDrawOverlays(false));
        assertTrue("still denied on return: explained again", explaining("悬浮窗").isShowing());
        // The negative button only dismisses the dialog, without a toast.
        tap(explaining("悬浮窗").getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(toast());
    }
}
