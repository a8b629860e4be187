/*
 * Looks up the views of the scanner result screen inside a root view and stores them in the
 * activity's fields, then sends clicks on the back view to the activity's onViewClicked. The
 * two-argument constructor does all of this at once. unbind reverses it by clearing each field and
 * the click listener, and it can run only once for each binding object.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.utils.AutoZoomHeightView;
import com.stx.xhb.androidx.XBanner;

public class CameraScannerResultActivity_ViewBinding implements Unbinder {
  private CameraScannerResultActivity target;

  /**
   * Kept only so unbind can detach the listener, because the back view has no field on the
   * activity.
   */
  private View viewBack;

  @UiThread
  public CameraScannerResultActivity_ViewBinding(CameraScannerResultActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraScannerResultActivity_ViewBinding(final CameraScannerResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.discern_type01 = Utils.findRequiredViewAsType(source, R.id.discern_type01, "field 'discern_type01'", RelativeLayout.class);
    target.discern_type02 = Utils.findRequiredViewAsType(source, R.id.discern_type02, "field 'discern_type02'", LinearLayout.class);
    target.discern_type03 = Utils.findRequiredViewAsType(source, R.id.discern_type03, "field 'discern_type03'", RelativeLayout.class);
    target.scanner_result_banner = Utils.findRequiredViewAsType(source, R.id.scanner_result_banner, "field 'scanner_result_banner'", XBanner.class);
    target.discern_type02_boot = Utils.findRequiredViewAsType(source, R.id.discern_type02_boot, "field 'discern_type02_boot'", AutoZoomHeightView.class);
    target.discern_type03_boot = Utils.findRequiredViewAsType(source, R.id.discern_type03_boot, "field 'discern_type03_boot'", AutoZoomHeightView.class);
    target.discern_result_content = Utils.findRequiredViewAsType(source, R.id.discern_result_content, "field 'discern_result_content'", RecyclerView.class);
    target.discern_result_page = Utils.findRequiredViewAsType(source, R.id.discern_result_page, "field 'discern_result_page'", RecyclerView.class);
    target.discern_type_view = Utils.findRequiredViewAsType(source, R.id.discern_type_view, "field 'discern_type_view'", FrameLayout.class);
    // findRequiredView throws if the id is absent, and the text names the method so the error
    // shows what the lookup was for.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The listener is debounced, so a burst of clicks that arrives before the main thread turns
    // clicking back on reaches onViewClicked only once.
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
    CameraScannerResultActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_title = null;
    target.discern_type01 = null;
    target.discern_type02 = null;
    target.discern_type03 = null;
    target.scanner_result_banner = null;
    target.discern_type02_boot = null;
    target.discern_type03_boot = null;
    target.discern_result_content = null;
    target.discern_result_page = null;
    target.discern_type_view = null;

    // The anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
