/*
 * Robolectric tests of the app's ads against the stub server, driven through AppTest's helpers and
 * ScanTest's scan helpers. The first checks that leaving the splash and coming back opens
 * MainActivity and nothing after it. The second checks that the scan result screen's banner fills
 * its slot and goes away after a dislike reason is picked. The third checks that after
 * ScanTest.spend, the watch-ad prompt leads through the reward video and the server back to a
 * scan.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralnozo.discernclint.ui.activity.CameraScannerResultActivity;
import com.ralnozo.discernclint.ui.activity.LaunchActivity;
import com.ralnozo.discernclint.ui.activity.LaunchAdvertisingActivity;
import com.ralnozo.discernclint.ui.activity.MainActivity;
import com.ralnozo.discernclint.ui.activity.PicScanneringActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash ad, the result's banner ad and the watch-an-ad reward. */
public class AdsTest extends AppTest {

    @Test
    public void leavingTheSplashGoesOnToTheMainPageOnceOnReturn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        // The user leaves half a second into the splash, sooner than the 3500 ms that launch
        // waits. The screen is paused and stopped but kept.
        idleFor(500);
        launch.pause().stop();
        // Coming back restarts and resumes the splash, which must then open MainActivity.
        launch.restart().start().resume();
        next(MainActivity.class);
        idleFor(5000);
        // Running the clock well past the splash and finding nothing more started shows that no
        // further screen opens after MainActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void resultBannerAdRendersAndADislikeRemovesIt() {
        MainActivity main = ScanTest.loadedMain();
        CameraScannerResultActivity result = ScanTest.scan(main, 2, ScanTest.picture(100, 50));
        FrameLayout slot = result.findViewById(R.id.discern_type_view);
        // The banner loads asynchronously, so the test waits until the slot holds exactly one
        // view.
        waitFor("the banner ad", () -> slot.getChildCount() == 1);
        ViewGroup ad = (ViewGroup) slot.getChildAt(0);
        // A tap on the ad's first child must bring up the dislike reasons as the latest
        // AlertDialog.
        tap(ad.getChildAt(0));
        AlertDialog reasons = dialog();
        // Picking the first reason and letting 100 ms pass must leave the slot empty.
        reasons.getListView().performItemClick(reasons.getListView().getChildAt(0), 0, 0);
        idleFor(100);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void watchedRewardVideoAddsAScanThatLetsTheNextScanThrough() {
        ScanTest.spend("果蔬识别", 4);
        MainActivity main = ScanTest.loadedMain();
        View adsWindow = main.findViewById(R.id.window_layout);
        // With the scans spent, tapping the first grid item must show the prompt instead of
        // starting a scan.
        ScanTest.tapGrid(main, 0);
        assertEquals(View.VISIBLE, adsWindow.getVisibility());
        tap(main.findViewById(R.id.watch_ads));
        assertEquals(View.GONE, adsWindow.getVisibility());
        LaunchAdvertisingActivity ad = next(LaunchAdvertisingActivity.class);
        // The server counts calls by service name and device token. The number of category-list
        // loads before the video is the baseline.
        String list = "App.Spot_Spot.Category_list " + deviceToken();
        int loads = server.calls(list);

        // The full play time of the reward video is let pass. The test then waits for exactly one
        // more category-list load and for the latest dialog to be closed.
        idleFor(TTRewardVideoAd.PLAY_MILLIS);
        waitFor("the reward on the server and the main page reloaded", () -> server.calls(list) == loads + 1
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ad.isFinishing());
        // The ad screen must have finished itself, and a grid tap now opens the scanning screen
        // under that item's title.
        ScanTest.tapGrid(main, 0);
        assertEquals("果蔬识别", text(next(PicScanneringActivity.class), R.id.top_title));
    }
}
