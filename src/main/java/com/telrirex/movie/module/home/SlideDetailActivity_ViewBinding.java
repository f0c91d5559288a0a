/*
 * Binds the WebView, toolbar and toolbar title by id into SlideDetailActivity's fields, failing
 * when a view is missing or of the wrong type; unbind clears them once.
 */
package com.telrirex.movie.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SlideDetailActivity_ViewBinding implements Unbinder {
  private SlideDetailActivity target;

  @UiThread
  public SlideDetailActivity_ViewBinding(SlideDetailActivity target, View source) {
    this.target = target;

    // The quoted description goes into the error message if the view is absent.
    target.slide_wv = Utils.findRequiredViewAsType(source, R.id.slide_wv, "field 'slide_wv'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.slide_wv = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
