/*
 * Attaches CurrentVersionInfoActivity's four view fields and its check-update button to views
 * under a root, and detaches them in unbind. The constructor must run after inflation, because
 * each required lookup fails with its quoted description when the id is missing or has another
 * type. unbind may run only once, as the null check on target enforces.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CurrentVersionInfoActivity_ViewBinding implements Unbinder {
  private CurrentVersionInfoActivity target;

  private View checkUpdateView;

  @UiThread
  public CurrentVersionInfoActivity_ViewBinding(final CurrentVersionInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.current_version_size = Utils.findRequiredViewAsType(source, R.id.current_version_size, "field 'current_version_size'", TextView.class);
    target.new_version_size = Utils.findRequiredViewAsType(source, R.id.new_version_size, "field 'new_version_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_update_btn, "method 'onClick'");
    checkUpdateView = view;
    // Repeat taps are filtered before doClick forwards to onClick, and that handler ignores the
    // view and acts on updateState.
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
    CurrentVersionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.current_version_size = null;
    target.new_version_size = null;

    // Clearing the listener drops its captured reference to the activity, so the button no longer
    // keeps the activity reachable.
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
