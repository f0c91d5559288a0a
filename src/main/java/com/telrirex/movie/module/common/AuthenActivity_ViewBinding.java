/*
 * Connects AuthenActivity's annotated fields to views in the given layout, and sends clicks on the
 * resend view and the back view to its onClick through debouncing listeners. The constructor does
 * all lookups at once, and unbind releases them. The six digit fields are not handled here.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AuthenActivity_ViewBinding implements Unbinder {
  private AuthenActivity target;

  private View viewRetrieveCode;

  private View viewBack;

  @UiThread
  public AuthenActivity_ViewBinding(final AuthenActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type. The quoted text names the field in the
    // error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ll_digit_group = Utils.findRequiredViewAsType(source, R.id.ll_digit_group, "field 'll_digit_group'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_code, "field 'mRetrieveCode' and method 'onClick'");
    target.mRetrieveCode = Utils.castView(view, R.id.retrieve_code, "field 'mRetrieveCode'", TextView.class);
    viewRetrieveCode = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not resend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_appbar_op_back, "method 'onClick'");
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
    AuthenActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_digit_group = null;
    target.textView = null;
    target.mRetrieveCode = null;
    target.mBtnNext = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewRetrieveCode.setOnClickListener(null);
    viewRetrieveCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
