/*
 * Connects the main screen's drawer, refresh layout, RecyclerView, ListView, user and VIP panels
 * and the WatchTheAdsWrongContentWindow view to the activity's fields. It also sends clicks on six
 * views to the activity's single onViewClicked, which receives the clicked view. The constructor
 * does all lookups and sets up every listener, and unbind undoes both and may run only once. Three
 * of the clickable views are also fields on the activity. The other three are stored here only so
 * their listeners can be removed.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.ui.window.WatchTheAdsWrongContentWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds one field per clickable view, because unbind needs them to detach listeners, including
   * for views the activity has no field for.
   */
  private View viewUserPhotoLog;

  private View viewLoginNo;

  private View viewLoginOut;

  private View viewNavClose;

  private View viewVipContent;

  private View viewScannerTop;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.main_drawer = Utils.findRequiredViewAsType(source, R.id.main_drawer, "field 'main_drawer'", DrawerLayout.class);
    target.main_page = Utils.findRequiredViewAsType(source, R.id.main_page, "field 'main_page'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.menu_top_title = Utils.findRequiredViewAsType(source, R.id.menu_top_title, "field 'menu_top_title'", TextView.class);
    target.menu_top_log = Utils.findRequiredViewAsType(source, R.id.menu_top_log, "field 'menu_top_log'", ImageView.class);
    // A view that is both a field and a click target is looked up once and then cast. The error
    // text names both uses, and one lookup serves both.
    view = Utils.findRequiredView(source, R.id.user_photo_log, "field 'user_photo_log' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.user_photo_log = Utils.castView(view, R.id.user_photo_log, "field 'user_photo_log'", ImageView.class);
    viewUserPhotoLog = view;
    // Each listener is debounced, so clicks that land before the main thread turns clicking back
    // on reach onViewClicked only once, and all six share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.user_photo = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'user_photo'", ImageView.class);
    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    target.vip_at = Utils.findRequiredViewAsType(source, R.id.vip_at, "field 'vip_at'", RelativeLayout.class);
    target.login_at = Utils.findRequiredViewAsType(source, R.id.login_at, "field 'login_at'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_no, "field 'login_no' and method 'onViewClicked'");
    target.login_no = Utils.castView(view, R.id.login_no, "field 'login_no'", TextView.class);
    viewLoginNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vip_no = Utils.findRequiredViewAsType(source, R.id.vip_no, "field 'vip_no'", TextView.class);
    target.count_title = Utils.findRequiredViewAsType(source, R.id.count_title, "field 'count_title'", TextView.class);
    target.vip_count = Utils.findRequiredViewAsType(source, R.id.vip_count, "field 'vip_count'", TextView.class);
    target.vip_log = Utils.findRequiredViewAsType(source, R.id.vip_log, "field 'vip_log'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_out, "field 'login_out' and method 'onViewClicked'");
    target.login_out = Utils.castView(view, R.id.login_out, "field 'login_out'", RelativeLayout.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.side_menu_content = Utils.findRequiredViewAsType(source, R.id.side_menu_content, "field 'side_menu_content'", ListView.class);
    target.watch_ads_window = Utils.findRequiredViewAsType(source, R.id.watch_ads_window, "field 'watch_ads_window'", WatchTheAdsWrongContentWindow.class);
    // Views bound only for clicks are fetched without a cast, and the message names only the
    // method.
    view = Utils.findRequiredView(source, R.id.nav_close, "method 'onViewClicked'");
    viewNavClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_content, "method 'onViewClicked'");
    viewVipContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanner_top, "method 'onViewClicked'");
    viewScannerTop = view;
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
    MainActivity target = this.target;
    // The cleared target makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views bound above.
    target.main_drawer = null;
    target.main_page = null;
    target.recycler = null;
    target.menu_top_title = null;
    target.menu_top_log = null;
    target.user_photo_log = null;
    target.user_photo = null;
    target.user_nick = null;
    target.vip_at = null;
    target.login_at = null;
    target.login_no = null;
    target.vip_no = null;
    target.count_title = null;
    target.vip_count = null;
    target.vip_log = null;
    target.login_out = null;
    target.side_menu_content = null;
    target.watch_ads_window = null;

    // Each listener captures target, so it is removed from its view before the stored reference is
    // dropped. These fields are non-null because the constructor either sets them all or throws.
    viewUserPhotoLog.setOnClickListener(null);
    viewUserPhotoLog = null;
    viewLoginNo.setOnClickListener(null);
    viewLoginNo = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewNavClose.setOnClickListener(null);
    viewNavClose = null;
    viewVipContent.setOnClickListener(null);
    viewVipContent = null;
    viewScannerTop.setOnClickListener(null);
    viewScannerTop = null;
  }
}
