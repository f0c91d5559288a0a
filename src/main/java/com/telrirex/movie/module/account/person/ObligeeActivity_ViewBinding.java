/*
 * Binds the toolbar, its title and the report instructions text into an ObligeeActivity, and
 * routes clicks on the personal and company evidence views to its onClick, which picks the next
 * screen by view id. unbind nulls those fields, detaches both listeners, and throws if called
 * again.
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

public class ObligeeActivity_ViewBinding implements Unbinder {
  private ObligeeActivity target;

  /**
   * This field and the next are kept only for unbind; the activity holds no field for either view.
   */
  private View viewPersonalEvidence;

  private View viewCompanyEvidence;

  @UiThread
  public ObligeeActivity_ViewBinding(final ObligeeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.report_instru_tv, "field 'mReportInstruTv'", TextView.class);
    // Bound only for its click handler, so the failure message names just the method.
    view = Utils.findRequiredView(source, R.id.personal_evidence, "method 'onClick'");
    viewPersonalEvidence = view;
    // Captures target until unbind removes the listener. Debouncing drops a click that comes
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_evidence, "method 'onClick'");
    viewCompanyEvidence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Runs once after the constructor. An override must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ObligeeActivity target = this.target;
    // Nulling target before cleanup makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mReportInstruTv = null;

    // Removing both listeners releases their captured activity, so a late click cannot reach
    // onClick after the fields are cleared.
    viewPersonalEvidence.setOnClickListener(null);
    viewPersonalEvidence = null;
    viewCompanyEvidence.setOnClickListener(null);
    viewCompanyEvidence = null;
  }
}
