/*
 * Butter Knife view binding for PicScanneringActivity. The constructor finds each view by id under
 * a root view, writes it into the activity's fields, and routes clicks on the four clickable views
 * to onViewClicked. The clickable views are also kept here so that unbind can remove their
 * listeners. After unbind the activity's fields are null, and a second unbind throws.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.camera_view.CameraSurfaceView;

public class PicScanneringActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell whether the bindings were
   * already cleared.
   */
  private PicScanneringActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View viewCameraOpen;

  private View viewCameraLamplight;

  private View viewBack;

  private View viewBookFind;

  @UiThread
  public PicScanneringActivity_ViewBinding(PicScanneringActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicScanneringActivity_ViewBinding(final PicScanneringActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is missing or the view has another type,
    // naming the field in the message.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.camera_content = Utils.findRequiredViewAsType(source, R.id.camera_content, "field 'camera_content'", CameraSurfaceView.class);
    // camera_open is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.camera_open, "field 'camera_open' and method 'onViewClicked'");
    target.camera_open = Utils.castView(view, R.id.camera_open, "field 'camera_open'", ImageView.class);
    viewCameraOpen = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, before it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_lamplight, "field 'camera_lamplight' and method 'onViewClicked'");
    target.camera_lamplight = Utils.castView(view, R.id.camera_lamplight, "field 'camera_lamplight'", ImageView.class);
    viewCameraLamplight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back and book_find are bound only for clicks and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_find, "method 'onViewClicked'");
    viewBookFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicScanneringActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_layout = null;
    target.top_title = null;
    target.camera_content = null;
    target.camera_open = null;
    target.camera_lamplight = null;

    viewCameraOpen.setOnClickListener(null);
    viewCameraOpen = null;
    viewCameraLamplight.setOnClickListener(null);
    viewCameraLamplight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBookFind.setOnClickListener(null);
    viewBookFind = null;
  }
}
