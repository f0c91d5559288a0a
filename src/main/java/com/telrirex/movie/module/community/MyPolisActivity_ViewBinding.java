/*
 * Looks up the toolbar and its title TextView in the given root view and stores them in the
 * MyPolisActivity fields. unbind nulls those two fields and drops its own target, so a second
 * unbind throws IllegalStateException.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MyPolisActivity_ViewBinding implements Unbinder {
  private MyPolisActivity target;

  @UiThread
  public MyPolisActivity_ViewBinding(MyPolisActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPolisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, which is what makes the check above fail on any
    // later unbind.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
