package com.ralnozo.discernclint;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.ralnozo.discernclint.ui.activity.LaunchActivity;
import com.ralnozo.discernclint.ui.activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.DiscernServer;

/**
 * Drives the app as a user and Android would: from the launcher, screen by screen.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected final DiscernServer server = AppRunner.SERVER;

    /** Runs the main thread until cond holds, while the server answers in real time. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that the app asked Android to open next, brought up as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** DiscernApp is up; LaunchActivity from the launcher intent, its splash, then MainActivity. */
    protected static MainActivity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        idleFor(3500);
        MainActivity main = next(MainActivity.class);
        launch.pause().stop().destroy();
        return main;
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
