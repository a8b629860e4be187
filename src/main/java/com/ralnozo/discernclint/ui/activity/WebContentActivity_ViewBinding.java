/*
 * Binds WebContentActivity to its layout: it fills web_content and top_title by id and routes back
 * clicks to onViewClicked through a debounced listener. unbind clears the fields and the listener
 * and throws if called twice.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.ui.view.WebContentView;

public class WebContentActivity_ViewBinding implements Unbinder {
  private WebContentActivity target;

  private View viewBack;

  @UiThread
  public WebContentActivity_ViewBinding(WebContentActivity target) {
    // The window's decor view is searched, so the content view must be set before binding, as
    // initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebContentActivity_ViewBinding(final WebContentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a WebContentView throws here, naming the field.
    target.web_content = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'web_content'", WebContentView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    WebContentActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_content = null;
    target.top_title = null;

    // The click listener is dropped so the back view no longer holds the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
