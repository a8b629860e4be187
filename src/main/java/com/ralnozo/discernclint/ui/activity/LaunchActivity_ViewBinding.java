package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;

/**
 * Binds the splash container and the placeholder image. unbind() releases both and may run only
 * once.
 */
public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Looks the views up from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.launch_adv = Utils.findRequiredViewAsType(source, R.id.launch_adv, "field 'launch_adv'", FrameLayout.class);
    target.launch_img = Utils.findRequiredViewAsType(source, R.id.launch_img, "field 'launch_img'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A repeated unbind() throws, which shows a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launch_adv = null;
    target.launch_img = null;
  }
}
