/*
 * Binds the toolbar, its title and the report instructions text into an InfringementActivity, and
 * routes clicks on the three option views to its onClick, where the view id picks the report
 * reason. unbind nulls those fields and detaches the three listeners. A second call to unbind
 * throws.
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

public class InfringementActivity_ViewBinding implements Unbinder {
  private InfringementActivity target;

  /**
   * Together with the next two fields, this exists only so unbind can remove the listeners; the
   * activity keeps no field for the option views.
   */
  private View viewOption1;

  private View viewOption2;

  private View viewOption3;

  @UiThread
  public InfringementActivity_ViewBinding(final InfringementActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.report_instru_tv, "field 'mReportInstruTv'", TextView.class);
    // The view is bound only for its click, so the failure text names just the method.
    view = Utils.findRequiredView(source, R.id.infringement_option1, "method 'onClick'");
    viewOption1 = view;
    // The listener captures target, so unbind must remove it. Debouncing here applies on top of
    // the activity's own ClickThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infringement_option2, "method 'onClick'");
    viewOption2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infringement_option3, "method 'onClick'");
    viewOption3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called once, after the constructor has run. Subclasses that override it must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfringementActivity target = this.target;
    // target is reset before any cleanup, so a repeated call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mReportInstruTv = null;

    // Removing the listeners drops their captured reference to the activity, so a late click can
    // no longer reach onClick.
    viewOption1.setOnClickListener(null);
    viewOption1 = null;
    viewOption2.setOnClickListener(null);
    viewOption2 = null;
    viewOption3.setOnClickListener(null);
    viewOption3 = null;
  }
}
