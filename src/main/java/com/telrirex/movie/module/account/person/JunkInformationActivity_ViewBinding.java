/*
 * Binds the toolbar, its title and the report instructions text into a JunkInformationActivity,
 * and routes clicks on the four option views to its onClick, which maps the view id to a report
 * reason. unbind nulls the three fields and removes all four listeners. unbind throws if it has
 * already been called.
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

public class JunkInformationActivity_ViewBinding implements Unbinder {
  private JunkInformationActivity target;

  /**
   * Together with the three fields after it, this is kept only so unbind can detach the listeners;
   * the activity has no fields for these views.
   */
  private View viewOption1;

  private View viewOption2;

  private View viewOption3;

  private View viewOption4;

  @UiThread
  public JunkInformationActivity_ViewBinding(final JunkInformationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.report_instru_tv, "field 'mReportInstruTv'", TextView.class);
    // Bound only for its click handler, so the failure message names the method and no field.
    view = Utils.findRequiredView(source, R.id.junk_option1, "method 'onClick'");
    viewOption1 = view;
    // The listener captures the constructor's target. It stays live until unbind clears it, and
    // the debouncing base class drops a click that comes before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_option2, "method 'onClick'");
    viewOption2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_option3, "method 'onClick'");
    viewOption3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_option4, "method 'onClick'");
    viewOption4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must follow the constructor and run only once. An override must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second call fail at the
    // check.
    JunkInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mReportInstruTv = null;

    // Detaching all four listeners ends their hold on the activity, so a click after unbind no
    // longer calls onClick on a screen whose fields are null.
    viewOption1.setOnClickListener(null);
    viewOption1 = null;
    viewOption2.setOnClickListener(null);
    viewOption2 = null;
    viewOption3.setOnClickListener(null);
    viewOption3 = null;
    viewOption4.setOnClickListener(null);
    viewOption4 = null;
  }
}
