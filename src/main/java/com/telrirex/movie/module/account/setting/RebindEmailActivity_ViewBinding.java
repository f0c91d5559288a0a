/*
 * Binds RebindEmailActivity's confirm and code buttons, the back view, the email and code inputs
 * and their error labels. Clicks on the first three go to target.onClick through debouncing
 * listeners. unbind nulls the activity's fields, detaches the three listeners and drops the kept
 * views, and it throws if called twice.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/** Binds the views of RebindEmailActivity, in the form ButterKnife generates. */
public class RebindEmailActivity_ViewBinding implements Unbinder {
  private RebindEmailActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners set on them.
   */
  private View viewbtn_bind_confirm;
  private View viewbtn_code;
  private View viewback;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public RebindEmailActivity_ViewBinding(RebindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebindEmailActivity_ViewBinding(final RebindEmailActivity target, View source) {
    this.target = target;

    View view;
    // The confirm button is both a field and a click target. It is looked up once, cast to
    // TextView for mBtnFinish, and then given the listener; a view of another type fails the cast
    // with an exception naming the field.
    view = Utils.findRequiredView(source, R.id.btn_bind_confirm, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_bind_confirm, "field 'mBtnFinish'", TextView.class);
    viewbtn_bind_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = Utils.castView(view, R.id.btn_code, "field 'mBtnCode'", TextView.class);
    viewbtn_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back gets only the listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_email_error = Utils.findRequiredViewAsType(source, R.id.tv_email_error, "field 'tv_email_error'", TextView.class);
    target.tv_code_error = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tv_code_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of calling setOnClickListener on
    // views already set to null.
    RebindEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFinish = null;
    target.et_email = null;
    target.et_code = null;
    target.mBtnCode = null;
    target.tv_email_error = null;
    target.tv_code_error = null;

    viewbtn_bind_confirm.setOnClickListener(null);
    viewbtn_bind_confirm = null;

    viewbtn_code.setOnClickListener(null);
    viewbtn_code = null;

    viewback.setOnClickListener(null);
    viewback = null;
  }
}
