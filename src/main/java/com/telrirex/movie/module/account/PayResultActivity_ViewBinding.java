/*
 * Connects PayResultActivity's five annotated fields to its layout and sends clicks on the result
 * text to the activity's onClick. The text view is stored separately so that unbind can remove its
 * listener after clearing the fields.
 */
package com.telrirex.movie.module.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View viewPayResult;

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mLayoutSuccessed = Utils.findRequiredViewAsType(source, R.id.layout_pay_successed, "field 'mLayoutSuccessed'", LinearLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_pay_failed, "field 'mLayoutFailed'", LinearLayout.class);
    // The result text is the only clickable view here; it both fills mTvPayResult and forwards
    // clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_pay_result, "field 'mTvPayResult' and method 'onClick'");
    target.mTvPayResult = Utils.castView(view, R.id.tv_pay_result, "field 'mTvPayResult'", TextView.class);
    viewPayResult = view;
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
    PayResultActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mLayoutSuccessed = null;
    target.mLayoutFailed = null;
    target.mTvPayResult = null;

    // Detaching the listener stops the view from keeping the activity alive after unbinding.
    viewPayResult.setOnClickListener(null);
    viewPayResult = null;
  }
}
