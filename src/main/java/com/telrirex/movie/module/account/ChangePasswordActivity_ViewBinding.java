/*
 * Connects ChangePasswordActivity's annotated fields to the views in its layout and sends clicks
 * on save, both visibility toggles and the back button to the activity's single onClick method,
 * which dispatches on the view id. The constructor fills the target's fields and stores each
 * clickable view, and unbind later clears those fields and removes the listeners. Unbinding is
 * allowed once per binding.
 */
package com.telrirex.movie.module.account;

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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from these views.
   */
  private View viewSave;

  private View viewTogglePassword1;

  private View viewTogglePassword2;

  private View viewBack;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception built from the quoted description if the id
    // is missing from the layout or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The same view fills a field and receives clicks, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewSave = view;
    // Every listener forwards to the same target.onClick, which tells the sources apart by view
    // id; the debouncing base class drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_password1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'et_password1'", EditText.class);
    target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'et_password2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tog_password_1, "field 'tog_password1' and method 'onClick'");
    target.tog_password1 = Utils.castView(view, R.id.tog_password_1, "field 'tog_password1'", ToggleButton.class);
    viewTogglePassword1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tog_password_2, "field 'tog_password2' and method 'onClick'");
    target.tog_password2 = Utils.castView(view, R.id.tog_password_2, "field 'tog_password2'", ToggleButton.class);
    viewTogglePassword2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_password1_error = Utils.findRequiredViewAsType(source, R.id.tv_password_1_error, "field 'tv_password1_error'", TextView.class);
    target.tv_password2_error = Utils.findRequiredViewAsType(source, R.id.tv_password_2_error, "field 'tv_password2_error'", TextView.class);
    // back_btn is bound only for clicks and has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target doubles as the "still bound" flag, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBtnSave = null;
    target.et_password1 = null;
    target.et_password2 = null;
    target.tog_password1 = null;
    target.tog_password2 = null;
    target.tv_password1_error = null;
    target.tv_password2_error = null;

    // Removing the listeners stops the views from holding on to the activity after it is unbound.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewTogglePassword1.setOnClickListener(null);
    viewTogglePassword1 = null;
    viewTogglePassword2.setOnClickListener(null);
    viewTogglePassword2 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
