/*
 * Butter Knife view binding for UserLineStatusActivity. It finds the title, the phone field, the
 * code field and the code button under a root view and stores them in the activity. It routes taps
 * on the code button, back, both agreement entries and the login button to onViewClicked. Those
 * five clickable views are also held here so unbind can strip their listeners and null every
 * reference; calling unbind twice throws.
 */
package com.ralnozo.discernclint.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnozo.discernclint.R;

public class UserLineStatusActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already cleared.
   */
  private UserLineStatusActivity target;

  private View viewGetCode;

  private View viewBack;

  private View viewPrivateAgreement;

  private View viewUserAgreement;

  private View viewLoginGo;

  @UiThread
  public UserLineStatusActivity_ViewBinding(UserLineStatusActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLineStatusActivity_ViewBinding(final UserLineStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the view is absent or of another
    // type.
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", EditText.class);
    target.code_str = Utils.findRequiredViewAsType(source, R.id.code_str, "field 'code_str'", EditText.class);
    // get_code is the only view bound both as a field and for clicks, so it is cast separately
    // after the lookup.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'onViewClicked'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    viewGetCode = view;
    // Debounced, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are click-only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_agreement, "method 'onViewClicked'");
    viewPrivateAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_go, "method 'onViewClicked'");
    viewLoginGo = view;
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
    UserLineStatusActivity target = this.target;
    // Checked before anything is cleared, so a repeat call fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_title = null;
    target.user_phone = null;
    target.code_str = null;
    target.get_code = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrivateAgreement.setOnClickListener(null);
    viewPrivateAgreement = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewLoginGo.setOnClickListener(null);
    viewLoginGo = null;
  }
}
