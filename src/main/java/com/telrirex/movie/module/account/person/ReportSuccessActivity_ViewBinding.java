/*
 * Binds ReportSuccessActivity's toolbar fields and its go_other_tv view, which serves both as a
 * field and as the click source for onClick. unbind clears the fields and the listener, and throws
 * if it is called twice.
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

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  private View goOtherView;

  @UiThread
  public ReportSuccessActivity_ViewBinding(final ReportSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view is looked up once and then cast, so the same object becomes goOtherTv and also
    // receives the listener. The description names both uses, so an error for a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.go_other_tv, "field 'goOtherTv' and method 'onClick'");
    target.goOtherTv = Utils.castView(view, R.id.go_other_tv, "field 'goOtherTv'", TextView.class);
    goOtherView = view;
    // The listener captures target and forwards each click to target.onClick.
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
    ReportSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.goOtherTv = null;

    // Removing the listener stops the view from referencing the activity once the binding is
    // cleared.
    goOtherView.setOnClickListener(null);
    goOtherView = null;
  }
}
