// Stand-in for the ad SDK's express banner (com.bytedance.sdk.openadsdk): renders a blank view
// with a close mark; the mark opens the dislike choice that the app set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    private final FrameLayout view;
    private final int width;
    private final int height;
    private final List<FilterWord> filterWords = Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("内容重复"));
    private AdInteractionListener listener;
    private Dialog dislikeDialog;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(height);
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> showDislike());
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    private void showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            String[] names = new String[filterWords.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = filterWords.get(i).getName();
            }
            new AlertDialog.Builder(dislikeActivity)
                    .setItems(names, (d, which) -> dislikeCallback.onSelected(which, names[which]))
                    .setOnCancelListener(d -> dislikeCallback.onCancel())
                    .show();
        } else if (listener != null) {
            listener.onAdDismiss();
        }
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /** 2: the ad opens a page; placeholder ads download nothing. */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void render() {
        TTAdNative.MAIN.post(() -> {
            listener.onRenderSuccess(view, width, height);
            listener.onAdShow(view, getInteractionType());
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(android.view.View view, int type);

        void onAdShow(android.view.View view, int type);

        void onRenderFail(android.view.View view, String msg, int code);

        void onRenderSuccess(android.view.View view, float width, float height);

        void onAdDismiss();
    }
}
