/*
 * A full-screen prompt view that inflates its own layout and starts hidden. windowOpen and
 * windowClose show or hide the inner window_layout and keep isWindowOpen in step with it. A tap on
 * the close label or on window_layout hides the prompt. A tap on watch_ads is passed to the
 * listener given through setOnWatchAdsChangeListener.
 */
package com.ralnozo.discernclint.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnozo.discernclint.R;

/**
 * Offered when no scans are left: watching an ad earns one.
 */
public class WatchTheAdsWrongContentWindow extends RelativeLayout implements View.OnClickListener {

    private FrameLayout window_layout;

    public WatchTheAdsWrongContentWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_window_watch_ads_content, this);
        window_layout = findViewById(R.id.window_layout);
        TextView window_close = findViewById(R.id.window_close);
        TextView watch_ads = findViewById(R.id.watch_ads);
        window_layout.setOnClickListener(this);
        window_close.setOnClickListener(this);
        watch_ads.setOnClickListener(this);
        // The prompt starts hidden, so isWindowOpen is false until windowOpen is called.
        windowClose();
    }

    /**
     * Mirrors window_layout's visibility, and only windowOpen and windowClose change it.
     */
    public boolean isWindowOpen;

    public void windowOpen() {
        isWindowOpen = true;
        window_layout.setVisibility(VISIBLE);
    }

    public void windowClose() {
        isWindowOpen = false;
        window_layout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_ads:
                // The window is not closed here; hiding it after this tap is left to the listener.
                watchAdsChange.onWatchAdsOpen(v);
                break;
            case R.id.window_close:
            // window_layout shares the close path, so a tap on it that no child view handles hides
            // the prompt.
            case R.id.window_layout:
                windowClose();
                break;
        }
    }

    private WatchAdsChange watchAdsChange;

    public void setOnWatchAdsChangeListener(WatchAdsChange watchAdsChange) {
        this.watchAdsChange = watchAdsChange;
    }

    public interface WatchAdsChange {
        void onWatchAdsOpen(View view);
    }
}
