/*
 * Follows a scan from the main page's grid, or its featured item, through PicScanneringActivity to
 * CameraScannerResultActivity. The helpers stand in for the device. picture draws a PNG and spend
 * uses up quota directly on the server. cameraUp fires the surface callbacks, and crop plays the
 * crop screen by writing to its output Uri and returning OK; scan chains them up to the result.
 * The tests cover the quota and the watch-ads window, the camera's life cycle and torch, the album
 * path, and failure messages. They also check the banner, list and wine result layouts, whose
 * parts broughtIntoView must be able to scroll into sight.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.camera_view.CameraSurfaceView;
import com.ralnozo.discernclint.camera_view.FileUtil;
import com.ralnozo.discernclint.ui.activity.CameraScannerResultActivity;
import com.ralnozo.discernclint.ui.activity.MainActivity;
import com.ralnozo.discernclint.ui.activity.PicScanneringActivity;
import com.ralnozo.discernclint.ui.activity.WebContentActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/** From a scan type to its result screen. */
public class ScanTest extends AppTest {

    /** A picture w x h, its left 60% red and the rest blue. */
    static byte[] picture(int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // The split uses integer division: for w = 100 the columns 0 to 59 are red, so the
                // result reads 60% red, and for w = 10, six columns are red.
                image.setRGB(x, y, x < w * 6 / 10 ? Color.RED.getRGB() : Color.BLUE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            // The checked IOException becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** Spends n scans of that type on this device, as if made earlier. */
    static void spend(String title, int n) {
        for (int i = 0; i < n; i++) {
            // Each post is a real scan of a 10x10 picture, counted by the server against this
            // device's quota for that title.
            assertEquals(200, post("App.Spot_Spot.Spot_server", "device_token", deviceToken(), "title", title,
                    "image", java.util.Base64.getEncoder().encodeToString(picture(10, 10))).optInt("ret"));
        }
    }

    static MainActivity loadedMain() {
        MainActivity main = startApp();
        waitFor("the scan types", () -> text(main, R.id.menu_top_title).length() > 0);
        return main;
    }

    /** Taps grid item index, as bound by the grid's adapter. */
    static void tapGrid(MainActivity main, int index) {
        RecyclerView grid = main.findViewById(R.id.recycler);
        // The holder is built and bound outside the grid's own layout, so any row can be tapped
        // even if it is not laid out; the tap goes to the listener that binding set on
        // scanner_item.
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(row, index);
        tap(row.itemView.findViewById(R.id.scanner_item));
    }

    /** The device's camera brings its surface up. */
    static CameraSurfaceView cameraUp(PicScanneringActivity scan) {
        CameraSurfaceView camera = scan.findViewById(R.id.camera_content);
        // The fake holder has no real surface; calling surfaceCreated on each registered callback
        // is what makes the view open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.getHolder());
        }
        return camera;
    }

    /** The crop screen writes its picture and returns. */
    static void crop(PicScanneringActivity scan, byte[] picture) {
        // The crop screen is expected under request code 19.
        ShadowActivity.IntentForResult crop = forResult(scan, 19);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The app reads the crop back from the output Uri it chose, so the picture is written
        // there and the result needs no data.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            out.write(picture);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(scan).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    /** Scans grid item index (0 for the featured one) with a shot of picture, up to the result. */
    static CameraScannerResultActivity scan(MainActivity main, int index, byte[] picture) {
        // Index 0 is the featured item and grid rows start at 1: scan(main, 3, ...) taps grid row
        // 2 and expects scanner_id 3.
        if (index == 0) tap(main.findViewById(R.id.scanner_top));
        else tapGrid(main, index - 1);
        PicScanneringActivity scan = next(PicScanneringActivity.class);
        assertEquals(index, scan.getIntent().getIntExtra("scanner_id", -1));
        cameraUp(scan);
        tap(scan.findViewById(R.id.camera_open));
        crop(scan, picture);
        // The scanning screen finishes once the result screen has been opened.
        waitFor("the result", () -> scan.isFinishing());
        return next(CameraScannerResultActivity.class);
    }

    /** The user scrolls view into sight as far as the screen lets; whether all of it is then seen. */
    static boolean broughtIntoView(View view) {
        idleFor(100);
        // With immediate set to true the scroll happens at once, without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        // All of the view is seen only when the visible part is as tall as the view; a view of
        // height 0 never passes.
        return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    private static View bannerPage(CameraScannerResultActivity result) {
        View banner = result.findViewById(R.id.scanner_result_banner);
        // The banner's page shows up later than the activity, so result_title is awaited before
        // anything is read from it.
        waitFor("the banner's page", () -> banner.findViewById(R.id.result_title) != null);
        return banner;
    }

    @Test
    public void quotaDecidesWhetherAScanOpensOrTheWatchAdsWindow() {
        // Four earlier scans leave no 动物识别 scans for grid row 2.
        spend("动物识别", 4);
        MainActivity main = loadedMain();
        View adsWindow = main.findViewById(R.id.window_layout);
        tapGrid(main, 2);
        assertEquals("none left", View.VISIBLE, adsWindow.getVisibility());
        tap(main.findViewById(R.id.window_close));
        assertEquals(View.GONE, adsWindow.getVisibility());
        // Grid row 0, 果蔬识别, still has scans, so it opens the scan screen.
        tapGrid(main, 0);
        assertEquals("果蔬识别", text(next(PicScanneringActivity.class), R.id.top_title));
    }

    @Test
    public void deviceScansOpenTheChosenTypeAndTheFeaturedOneIsTypeZero() {
        // One scan each still leaves quota, so both types open.
        spend("万能识别", 1);
        spend("动物识别", 1);
        MainActivity main = loadedMain();
        tapGrid(main, 2);
        PicScanneringActivity scan = next(PicScanneringActivity.class);
        assertEquals("动物识别", text(scan, R.id.top_title));
        // The title and 返回 must be drawn in a color other than the bar's own, or they would not
        // show.
        int bar = ((ColorDrawable) scan.findViewById(R.id.top_layout).getBackground()).getColor();
        assertNotEquals("the title shows on its bar", bar, ((TextView) scan.findViewById(R.id.top_title)).getCurrentTextColor());
        assertNotEquals("返回 shows on its bar", bar, ((TextView) scan.findViewById(R.id.back)).getCurrentTextColor());
        assertEquals(3, scan.getIntent().getIntExtra("scanner_id", -1));
        tap(main.findViewById(R.id.scanner_top));
        scan = next(PicScanneringActivity.class);
        assertEquals("万能识别", text(scan, R.id.top_title));
        assertEquals(0, scan.getIntent().getIntExtra("scanner_id", -1));
    }

    @Test
    public void deniedCameraIsExplainedAndCheckedAgainOnReturn() {
        MainActivity main = launch();
        // Overlay drawing is allowed, leaving storage and camera as the denied permissions.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        waitFor("the scan types", () -> text(main, R.id.menu_top_title).length() > 0);
        tapGrid(main, 0);
        tap(dialog().getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE));
        // The settings screen is expected under request code 0x7D4.
        ShadowActivity.IntentForResult settings = forResult(main, 0x7D4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // On return the activity checks again, finds the permissions granted, and opens the chosen
        // scan.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("果蔬识别", text(next(PicScanneringActivity.class), R.id.top_title));
    }

    @Test
    public void cameraShootsOnceAtATimeAndFollowsTheScreenAndTheTorchButton() {
        MainActivity main = loadedMain();
        tapGrid(main, 0);
        PicScanneringActivity scan = next(PicScanneringActivity.class);
        tap(scan.findViewById(R.id.camera_open));
        // Before the surface exists, shooting only toasts 相机未打开.
        assertEquals("no surface yet", "相机未打开", toast());
        CameraSurfaceView view = cameraUp(scan);
        Camera camera = ReflectionHelpers.getField(view, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        ImageView torch = scan.findViewById(R.id.camera_lamplight);
        tap(torch);
        // While the torch is on, the button shows lamplight_off, and lamplight_on after it is
        // turned off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.mipmap.lamplight_off, shadowOf(torch.getBackground()).getCreatedFromResId());
        tap(torch);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.mipmap.lamplight_on, shadowOf(torch.getBackground()).getCreatedFromResId());

        scan.findViewById(R.id.camera_open).performClick();
        // One task moves the first shot into processing; the second click, made while it runs, is
        // refused with a toast.
        shadowOf(Looper.getMainLooper()).runOneTask();
        scan.findViewById(R.id.camera_open).performClick();
        assertEquals("正在处理图片,请稍后", toast());
        idleFor(10);
        forResult(scan, 19);
        // The remaining started activities are drained, and none may be another crop, so only one
        // shot went on.
        for (ShadowActivity.IntentForResult more; (more = shadowOf(scan).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("one shot, one crop", 19, more.requestCode);
        }

        // Pausing stops the preview, and resuming starts it again on the same camera.
        controller(scan).pause();
        assertFalse(shadowOf(camera).isPreviewing());
        controller(scan).resume();
        assertTrue(shadowOf(camera).isPreviewing());

        // 相册 takes the surface away: the camera goes with it and one camera comes back with it
        tap(scan.findViewById(R.id.book_find));
        controller(scan).pause();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        controller(scan).stop();
        // Losing the surface and stopping the activity releases the camera.
        assertTrue(shadowOf(camera).isReleased());
        controller(scan).restart().start().resume();
        // After the restart, bringing the surface back opens a new camera, which previews and can
        // shoot up to the crop.
        Camera again = ReflectionHelpers.getField(cameraUp(scan), "camera");
        assertTrue(shadowOf(again).isPreviewing());
        tap(scan.findViewById(R.id.camera_open));
        idleFor(10);
        forResult(scan, 19);

        controller(scan).pause().stop().destroy();
        // Destroying the activity releases the new camera as well.
        assertTrue(shadowOf(again).isReleased());
    }

    @Test
    public void albumPictureIsCroppedAndAFailedScanSaysWhyOnTheScanScreen() throws IOException {
        MainActivity main = loadedMain();
        tapGrid(main, 1);
        PicScanneringActivity scan = next(PicScanneringActivity.class);
        tap(scan.findViewById(R.id.book_find));
        // The album is expected under request code 17 and picks any image.
        ShadowActivity.IntentForResult album = forResult(scan, 17);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        assertEquals("image/*", album.intent.getType());
        File picked = new File(android.os.Environment.getExternalStorageDirectory(), "album.png");
        java.nio.file.Files.write(picked.toPath(), picture(20, 20));
        Uri uri = FileUtil.getFileUri(scan, picked);
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picked image goes straight to the crop screen, with its own Uri as the data.
        ShadowActivity.IntentForResult next = shadowOf(scan).peekNextStartedActivityForResult();
        assertEquals(uri, next.intent.getData());

        // Bytes that are no picture are refused with a toast, and the scan screen stays open for
        // another try.
        crop(scan, "not a picture".getBytes());
        waitFor("the refusal", () -> "图片无法识别,请重新拍摄".equals(toast()));
        assertFalse(scan.isFinishing());

        // Grid row 1 is 车型识别; four earlier scans leave none, so the scan is refused with the
        // watch-ads message.
        spend("车型识别", 4);
        tap(scan.findViewById(R.id.book_find));
        shadowOf(scan).receiveResult(forResult(scan, 17).intent, Activity.RESULT_OK, new Intent().setData(uri));
        crop(scan, picture(20, 20));
        waitFor("no scans left", () -> "识别次数已用完,观看广告可获得识别次数".equals(toast()));
        assertFalse(scan.isFinishing());

        // A one-off server on any free port answers ret 200 without the fields the app reads. The
        // resulting JSONException is shown as a toast, and the screen stays open.
        HttpServer reply = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply.createContext("/", exchange -> {
            byte[] withoutPath = "{\"ret\":200,\"data\":{\"result\":{\"result\":[]}},\"msg\":\"\"}".getBytes();
            exchange.sendResponseHeaders(200, withoutPath.length);
            exchange.getResponseBody().write(withoutPath);
            exchange.close();
        });
        reply.start();
        BaseValue.server_url = "http://127.0.0.1:" + reply.getAddress().getPort() + "/";
        tap(scan.findViewById(R.id.book_find));
        shadowOf(scan).receiveResult(forResult(scan, 17).intent, Activity.RESULT_OK, new Intent().setData(uri));
        crop(scan, picture(20, 20));
        waitFor("a reply without its path said so", () -> String.valueOf(toast()).startsWith("org.json.JSONException"));
        assertFalse(scan.isFinishing());
        reply.stop(0);
    }

    @Test
    public void bannerResultsShowNameSimilarityAndBaike() {
        MainActivity main = loadedMain();
        String list = "App.Spot_Spot.Category_list " + deviceToken();
        // These types show their result as a banner, and each has its own name for the red
        // picture.
        int[] types = {0, 2, 3, 5};
        String[] names = {"红色物体", "红色汽车", "红色动物", "红色植物"};
        for (int i = 0; i < types.length; i++) {
            int loads = server.calls(list);
            CameraScannerResultActivity result = scan(main, types[i], picture(100, 50));
            View page = bannerPage(result);
            assertEquals(names[i], ((TextView) page.findViewById(R.id.result_title)).getText().toString());
            // The 60.0% similarity comes from the red 60% of the picture.
            assertEquals("60.0%", ((TextView) page.findViewById(R.id.result_similar)).getText().toString());
            assertEquals("占画面60%的红色区域,图片100x50", ((TextView) page.findViewById(R.id.result_content)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.result_open).getVisibility());
            assertTrue("打开 can be reached", broughtIntoView(page.findViewById(R.id.result_open)));
            // Each scan makes the main page reload its counts exactly once.
            waitFor("the main page's counts reloaded", () -> server.calls(list) == loads + 1 && answered());
            if (i == 0) {
                ImageView image = page.findViewById(R.id.result_img);
                waitFor("the baike picture", () -> image.getDrawable() != null);
                page.findViewById(R.id.result_open).performClick();
                WebContentActivity web = next(WebContentActivity.class);
                // 打开 opens the baike page on the test server for the result's name.
                assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl().startsWith("http://127.0.0.1:8080/baike?name="));
            }
        }
    }

    @Test
    public void listResultsShowThePictureAndEveryItem() {
        MainActivity main = loadedMain();
        // Types 1 and 4 list their results: two rows, the second at 40.0%, the blue share of the
        // picture.
        for (int type : new int[]{1, 4}) {
            CameraScannerResultActivity result = scan(main, type, picture(80, 80));
            assertEquals(View.VISIBLE, result.findViewById(R.id.discern_type02).getVisibility());
            RecyclerView rows = result.findViewById(R.id.discern_result_content);
            assertEquals(2, rows.getAdapter().getItemCount());
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
            rows.getAdapter().bindViewHolder(row, 1);
            assertEquals("相似度:40.0%", ((TextView) row.itemView.findViewById(R.id.discern_sore)).getText().toString());
            ImageView shot = result.findViewById(R.id.discern_type02_boot);
            waitFor("the picture", () -> shot.getDrawable() != null);
            for (int i = 0; i < 2; i++) {
                // The 80x80 square picture sits above the rows, and each row must still be
                // reachable by scrolling.
                assertTrue("row " + i + " under the square picture can be reached", broughtIntoView(rows.getLayoutManager().findViewByPosition(i)));
            }
        }
    }

    @Test
    public void wineResultShowsTheRowsThatItsDataHas() {
        MainActivity main = loadedMain();
        // A 120x100 picture gives six detail rows. Row 1 shows the country, in English when there
        // is no Chinese one.
        CameraScannerResultActivity detailed = scan(main, 6, picture(120, 100));
        RecyclerView rows = detailed.findViewById(R.id.discern_result_page);
        assertEquals(6, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 1);
        assertEquals("国家:", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        assertTrue("no Chinese country: the English one", ((TextView) row.itemView.findViewById(R.id.str)).getText().toString().startsWith("Hue "));
        ImageView shot = detailed.findViewById(R.id.discern_type03_boot);
        waitFor("the picture", () -> shot.getDrawable() != null);
        for (int i = 0; i < 6; i++) {
            assertTrue("row " + i + " can be reached", broughtIntoView(rows.getLayoutManager().findViewByPosition(i)));
        }

        CameraScannerResultActivity nameOnly = scan(main, 6, picture(20, 20));
        // A 20x20 picture gives a single row.
        assertEquals(1, ((RecyclerView) nameOnly.findViewById(R.id.discern_result_page)).getAdapter().getItemCount());
    }
}
