/*
 * Binds the password screen's fields and sends clicks on the visibility toggle, the finish button
 * and the back icon to the activity's onClick. It keeps each of the three clickable views so that
 * unbind can remove their listeners. unbind also nulls the bound fields and throws if called
 * again.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * These hold the views given click listeners so that unbind can detach those listeners later.
   */
  private View visibleSwitchView;

  private View finishButtonView;

  private View backView;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.et_register_and_forget_password, "field 'mEdtPassword'", EditText.class);
    // The view is first looked up as a plain View and then cast, so the same instance serves as
    // the typed field and the click target.
    view = Utils.findRequiredView(source, R.id.tog_btn_visible_switch, "field 'btn_tog_btn_visible_switch' and method 'onClick'");
    target.btn_tog_btn_visible_switch = Utils.castView(view, R.id.tog_btn_visible_switch, "field 'btn_tog_btn_visible_switch'", ToggleButton.class);
    visibleSwitchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps the finish button from
    // firing a second submission on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_and_forget_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_register_and_forget_finish, "field 'mBtnFinish'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_non_migration, "field 'mToolbarTitle'", TextView.class);
    // The back icon has no field on the activity; it only receives the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtPassword = null;
    target.btn_tog_btn_visible_switch = null;
    target.mBtnFinish = null;
    target.mToolbarTitle = null;

    // The anonymous listeners hold the activity as target, so clearing them lets the views stop
    // referencing the activity.
    visibleSwitchView.setOnClickListener(null);
    visibleSwitchView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
