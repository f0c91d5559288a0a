/*
 * Binds ReportNegotiationActivity's four view fields and wires the back and obligee rows to its
 * onClick. It keeps those two row views so unbind can detach their listeners. The only supported
 * order is construction followed by one unbind; a second unbind throws.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ReportNegotiationActivity_ViewBinding implements Unbinder {
  private ReportNegotiationActivity target;

  private View backView;

  private View obligeeView;

  @UiThread
  public ReportNegotiationActivity_ViewBinding(final ReportNegotiationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // is of another class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNegotiation = Utils.findRequiredViewAsType(source, R.id.tv_negotiation, "field 'mTvNegotiation'", TextView.class);
    target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.report_instru_tv, "field 'mReportInstruTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The back and obligee listeners both forward to the one target.onClick, which switches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.obligee, "method 'onClick'");
    obligeeView = view;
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
    ReportNegotiationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first marks the binding as cleared for the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvNegotiation = null;
    target.mReportInstruTv = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
    obligeeView.setOnClickListener(null);
    obligeeView = null;
  }
}
