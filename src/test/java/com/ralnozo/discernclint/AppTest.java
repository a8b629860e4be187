/*
 * The base of the app's Robolectric tests, run by AppRunner against the shared stub server. Its
 * helpers start the app as the launcher would and tap views while letting the main looper run.
 * They bring up the screen the app asked for next with its lifecycle, read dialogs, toasts and
 * texts, and call the server directly. After each test, freshInstall stops the app's request queue
 * and resets static state that would otherwise carry into the next test. waitFor bridges the
 * looper's fake clock and the server's real-time answers.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.ralnozo.discernclint.ui.activity.LaunchActivity;
import com.ralnozo.discernclint.ui.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.pay.PayListenerUtils;
import com.ralnozo.discernclint.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import server.DiscernServer;

/**
 * Drives the app as a user and Android would: from the launcher, screen by screen.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected final DiscernServer server = AppRunner.SERVER;

    /** App state that outlives one app, reset for the next: what a fresh install would not have. */
    @After
    public void freshInstall() {
        // what is still in flight is dropped with the app: no answer reaches the next test
        RequestQueue queue = ReflectionHelpers.getStaticField(BaseRequest.class, "requestQueue");
        // A null field means the app made no request, so there is nothing to stop.
        if (queue != null) {
            // Cancelling every request first means no late answer reaches a callback. stop ends
            // the queue's threads, and clearing the field keeps the next test's app from using
            // this stopped queue.
            queue.cancelAll(request -> true);
            queue.stop();
            ReflectionHelpers.setStaticField(BaseRequest.class, "requestQueue", null);
        }
        // Server settings changed by a test are dropped, so the next test starts from the server's
        // defaults.
        AppRunner.SETTINGS.clear();
        // Points the app back at the stub server in case a test changed the address.
        BaseValue.server_url = "http://127.0.0.1:8080/";
        // Forgets ClickUtils' last-click times, so the next test's first tap is not taken as a
        // repeat and ignored.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickUtils.class, "lastClickTimes").clear();
        // The pay listener, EventBus' default bus with its subscribers, and FileProvider's static
        // cache are cleared, so the next test's app builds new ones.
        ReflectionHelpers.setStaticField(PayListenerUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Resets the status PayTask reports to the value that tests start from.
        PayTask.setResultStatus("4000");
    }

    protected static String deviceToken() {
        return BaseValue.getDeviceToken(RuntimeEnvironment.getApplication());
    }

    /** Whether action ends the app through System.exit. */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        // Installs a SecurityManager that allows everything except System.exit, which becomes a
        // SecurityException so the JVM keeps running. The previous manager is always restored in
        // finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Only an exception whose message starts with "exit" counts, so other
            // SecurityExceptions give false.
            return e.getMessage().startsWith("exit");
        } finally {
            System.setSecurityManager(previous);
        }
    }

    protected static void tap(View view) {
        // performClick runs the listener directly, and idling the main looper then runs whatever
        // it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer's row with that title. */
    protected static void sideMenu(Activity main, String title) {
        ListView list = main.findViewById(R.id.side_menu_content);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from the list on screen,
            // then clicked at menu_layout. The test fails if no row has that title.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.menu_title)).getText().toString().equals(title)) {
                row.findViewById(R.id.menu_layout).performClick();
                return;
            }
        }
        fail("no drawer row " + title);
    }

    /** The latest AlertDialog shown. */
    protected static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back, skipping dialogs that are not AlertDialogs,
        // and gives null when none has been shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    /** Runs the main thread, its clock going on, until cond holds, while the server answers in real time. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The deadline is in wall-clock time because the server answers in real time on its own
        // threads. Each round advances the looper's fake clock by 5 ms and sleeps 5 ms of real
        // time, so fake time keeps roughly level with real time while answers arrive.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idleFor(5);
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the app has had the answer to every call that it made: none is left in BaseRequest's queue. */
    protected static boolean answered() {
        RequestQueue queue = ReflectionHelpers.getStaticField(BaseRequest.class, "requestQueue");
        if (queue == null) return true;
        // Volley's set of current requests, read by reflection, holds a request until it is
        // finished or cancelled. It is locked as RequestQueue itself locks it, because network
        // threads change it.
        Set<?> inFlight = ReflectionHelpers.getField(queue, "mCurrentRequests");
        synchronized (inFlight) {
            return inFlight.isEmpty();
        }
    }

    protected static void idleFor(long millis) {
        // Runs the main looper's tasks that fall due within millis of fake time, advancing its
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that the app asked Android to open next, brought up as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. The test fails unless the next one is of type.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        // setup runs create, start, resume and makes the screen visible, as Android does when it
        // shows a screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Weak keys let finished screens be collected. Only screens brought up through next are
     * registered here.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** The screen that activity asked for with requestCode. */
    protected static ShadowActivity.IntentForResult forResult(Activity activity, int requestCode) {
        // Pops intents that were started for a result in order, discarding those with other codes,
        // until one matches.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == requestCode) return started;
        }
        throw new AssertionError("nothing asked for with " + requestCode);
    }

    protected static ActivityController<?> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** The user leaves the screen and comes back to it. */
    protected static void reopen(Activity activity) {
        // The screen is paused and resumed without being stopped, and then the looper runs what
        // this posted.
        controller(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the server as the app does, for what a test checks on the server's side. */
    protected static JSONObject post(String service, String... params) {
        try {
            // Posts to the app's server URL with the service in the s parameter. params alternate
            // names and values, so post("X", "a", "1") sends "a=1&". Only the values are
            // URL-encoded.
            HttpURLConnection connection = (HttpURLConnection) new URL(BaseValue.server_url + "?s=" + service).openConnection();
            connection.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
            }
            connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            // The reply is read as UTF-8 JSON, and any I/O or parse error fails the test.
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** With the permissions that MainActivity asks for at start granted. */
    protected static MainActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // PermissionUtils' overlay check reads Settings.canDrawOverlays, so setting it true here
        // makes that check report success.
        ShadowSettings.setCanDrawOverlays(true);
        return launch();
    }

    /** DiscernApp is up; LaunchActivity from the launcher intent, its splash, then MainActivity. */
    protected static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        // 3500 ms of fake time lets the splash finish before MainActivity must already have been
        // asked for.
        idleFor(3500);
        MainActivity main = next(MainActivity.class);
        // The splash is taken through pause, stop and destroy once MainActivity is up.
        launch.pause().stop().destroy();
        return main;
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        // A toast whose view is a TextView gives that view's text. Otherwise the text Robolectric
        // recorded for the latest toast is used.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
