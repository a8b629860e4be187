/*
 * Binds the reward ad screen's adv_page container from a root view into the activity and clears it
 * on unbind, which throws if run twice.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;

public class LaunchAdvertisingActivity_ViewBinding implements Unbinder {
  private LaunchAdvertisingActivity target;

  @UiThread
  public LaunchAdvertisingActivity_ViewBinding(LaunchAdvertisingActivity target) {
    // The search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchAdvertisingActivity_ViewBinding(LaunchAdvertisingActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no adv_page or it is not a FrameLayout.
    target.adv_page = Utils.findRequiredViewAsType(source, R.id.adv_page, "field 'adv_page'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchAdvertisingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adv_page = null;
  }
}
