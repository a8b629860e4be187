/*
 * Drives the main page's right-hand drawer under Robolectric. The avatar button first reloads a
 * page whose load failed, and it opens the drawer only once the page has loaded. The drawer's
 * panel follows login state and the VIP count, and its menu rows open the about page or clear the
 * cache. Each test starts the app through the AppTest helpers, acts on views by id and waits on
 * toasts, texts or server calls. slide steps the drawer's animation by hand, since the open state
 * changes only as frames run.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.bean.SideMenuBean;
import com.ralnozo.discernclint.ui.activity.AboutUsActivity;
import com.ralnozo.discernclint.ui.activity.MainActivity;
import com.ralnozo.discernclint.ui.activity.UserLineStatusActivity;
import com.ralnozo.discernclint.utils.DataCleanManageUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The drawer behind the avatar: user state, 关于我们, 清除缓存, closing. */
public class DrawerTest extends AppTest {

    @Test
    public void avatarReloadsUntilThePageIsLoadedThenOpensTheDrawer() {
        // Nothing answers on port 1, so the first load of the scan types fails and leaves the page
        // unloaded; the failure's toast marks the moment to go on.
        BaseValue.server_url = "http://127.0.0.1:1/";
        MainActivity main = startApp();
        waitFor("the failed load", () -> toast() != null);
        // The app is pointed back at the local test server before the tap, so the reload that the
        // avatar triggers can succeed.
        BaseValue.server_url = "http://127.0.0.1:8080/";
        DrawerLayout drawer = main.findViewById(R.id.main_drawer);
        // On an unloaded page this tap only reloads: the title fills in, but the drawer stays
        // closed.
        tap(main.findViewById(R.id.user_photo_log));
        waitFor("the reload", () -> text(main, R.id.menu_top_title).equals("万能识别"));
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // With the page loaded, the same tap opens the drawer, but isDrawerOpen reports it only
        // after the slide frames have run.
        tap(main.findViewById(R.id.user_photo_log));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        tap(main.findViewById(R.id.nav_close));
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    /** The frames of the drawer's slide, which Robolectric does not draw. */
    static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms move the clock about 960 ms. computeScroll after each frame lets the
        // drawer's scroller move the panel; without it the open state would never change.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void loggedOutTheDrawerOffersTheLoginPage() {
        MainActivity main = startApp();
        // The 100 ms idle lets the drawer bind its logged-out panel before the visibilities are
        // read.
        idleFor(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_no).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_at).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_out).getVisibility());
        tap(main.findViewById(R.id.login_no));
        next(UserLineStatusActivity.class);
    }

    @Test
    public void loggedInTheDrawerShowsThePhoneAndTheVipScansLeft() {
        MainActivity main = startApp();
        // The login goes through the real login page, so the drawer sees the user exactly as after
        // a user's own login.
        LoginTest.login("13900000001");
        waitFor("the user shown", () -> text(main, R.id.user_nick).equals("13900000001"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_at).getVisibility());
        // A user without VIP scans gets the vip_no row.
        assertEquals("no VIP scans", View.VISIBLE, main.findViewById(R.id.vip_no).getVisibility());

        // The drawer shows vip_expired_time as the number of VIP scans left, so "5" comes out as
        // "5次". The change shows only once the panel is rebound by reopening.
        DiscernApp.discern.userInfo.setVip_expired_time("5");
        reopen(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_at).getVisibility());
        assertEquals("5次", text(main, R.id.vip_count));
    }

    @Test
    public void aboutUsOpensItsPage() {
        MainActivity main = startApp();
        sideMenu(main, "关于我们");
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("拍图识别 v1.0.0", text(about, R.id.about_version));
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheAndFilesFolders() throws IOException {
        MainActivity main = startApp();
        // One file goes directly in the cache folder and one in a subfolder of the files folder,
        // each 2048 bytes, so the cache size is above zero.
        File cached = new File(main.getCacheDir(), "shot.jpg");
        File kept = new File(main.getFilesDir(), "crop/crop.jpg");
        kept.getParentFile().mkdirs();
        for (File file : new File[]{cached, kept}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
        }
        // Reopening makes the menu recompute its size label now that the files exist.
        reopen(main);
        ListView menu = main.findViewById(R.id.side_menu_content);
        // Item 1 of the side menu carries the cache size as its text. Comparing it with
        // getCacheSize keeps the test independent of the label's format.
        assertEquals(DataCleanManageUtils.getInstance().getCacheSize(main), ((SideMenuBean) menu.getAdapter().getItem(1)).getMenu_str());

        sideMenu(main, "清除缓存");
        assertEquals("缓存清理完毕", toast());
        // Clearing removes files from both the cache folder and the files folder, subfolders
        // included.
        assertFalse(cached.exists() || kept.exists());
        assertEquals(DataCleanManageUtils.getInstance().getCacheSize(main), ((SideMenuBean) menu.getAdapter().getItem(1)).getMenu_str());
    }
}
