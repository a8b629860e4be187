/*
 * Starts the app as Android does from the launcher, waits until the main page has a title and lets
 * it run one more second. It then prints every visible text on the screen, walking the view tree
 * depth first.
 */
package com.ralnozo.discernclint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnozo.discernclint.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command (not part of the test run): the host's part only. It starts the app
 * as Android does, DiscernApp and then LaunchActivity from the launcher intent, lets it run on to
 * MainActivity and prints what the screen shows.
 */
public class LaunchApp extends AppTest {

    @Test
    public void startTheApp() {
        MainActivity main = launch();
        waitFor("the main page", () -> text(main, R.id.menu_top_title).length() > 0);
        idleFor(1000);
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its children too, so returning here skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
