/*
 * Builds a modal loading dialog from an inflated layout: an image starts looping the loaded
 * animation, an optional tip line is shown or hidden, and the layout is wrapped in a styled Dialog
 * that the back key cannot dismiss. Each call inflates a new view tree and creates a new Dialog,
 * overwriting the stored fields, and the caller must show and dismiss the Dialog it gets back.
 */
package com.ralnozo.discernclint.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.discernclint.R;

public class WaitDialog {

    private LinearLayout layout;     //加载对话框布局
    private ImageView spaceshipImage;

    private Dialog loadingDialog;

    private TextView tipTextView;

    public Dialog createLoadingDialog(Context context) {
        // Passing null goes through the empty-text branch below, so the tip view is hidden and
        // only the animated image is shown.
        return createLoadingDialog(context,null);
    }

    public Dialog createLoadingDialog(Context context, String tipString) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_dialog_wait, null);// 得到加载view
        layout = v.findViewById(R.id.dialog_view);// 加载布局
        spaceshipImage = v.findViewById(R.id.img);
        tipTextView = v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_animation);

        // The animation starts before the dialog exists, so it is already running when the caller
        // shows the dialog.
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the tip view
        // instead of leaving a blank line under the image.
        if (!TextUtils.isEmpty(tipString)){
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tipString);
        }else {
            tipTextView.setVisibility(View.GONE);
        }

        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false); // 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }
}
