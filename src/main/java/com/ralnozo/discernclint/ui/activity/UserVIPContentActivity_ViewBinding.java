/*
 * Binds UserVIPContentActivity to its layout: each annotated field is filled with the view of the
 * same id, and the back and open-VIP views get debounced click listeners that call onViewClicked.
 * unbind reverses all of this and can run once.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.ui.window.VipTrandPlayerWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserVIPContentActivity_ViewBinding implements Unbinder {
  private UserVIPContentActivity target;

  private View viewBack;

  private View viewVipOpenSubmit;

  @UiThread
  public UserVIPContentActivity_ViewBinding(UserVIPContentActivity target) {
    // The decor view is the search root, so setContentView must already have run, as initView does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVIPContentActivity_ViewBinding(final UserVIPContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted field name is used
    // in that error.
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    target.vip_only_count = Utils.findRequiredViewAsType(source, R.id.vip_only_count, "field 'vip_only_count'", TextView.class);
    target.vip_content = Utils.findRequiredViewAsType(source, R.id.vip_content, "field 'vip_content'", SmartRefreshLayout.class);
    target.vip_check_content = Utils.findRequiredViewAsType(source, R.id.vip_check_content, "field 'vip_check_content'", RecyclerView.class);
    target.vip_trand_pay_window = Utils.findRequiredViewAsType(source, R.id.vip_trand_pay_window, "field 'vip_trand_pay_window'", VipTrandPlayerWindow.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // Both listeners call the same onViewClicked, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_open_submit, "method 'onViewClicked'");
    viewVipOpenSubmit = view;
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
    UserVIPContentActivity target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_title = null;
    target.user_nick = null;
    target.vip_only_count = null;
    target.vip_content = null;
    target.vip_check_content = null;
    target.vip_trand_pay_window = null;

    // Listeners are removed before dropping the views, so the views no longer refer to the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVipOpenSubmit.setOnClickListener(null);
    viewVipOpenSubmit = null;
  }
}
