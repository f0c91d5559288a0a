/*
 * Looks up the toolbar, its title view and the RecyclerView of KstarGuideActivity, stores them in
 * the activity's fields, and clears them again in unbind. Between the two calls the binding holds
 * the activity in target, and unbind may run only once.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/** Binds the views of KstarGuideActivity, in the form ButterKnife generates. */
public class KstarGuideActivity_ViewBinding implements Unbinder {
  private KstarGuideActivity target;


  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public KstarGuideActivity_ViewBinding(KstarGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KstarGuideActivity_ViewBinding(final KstarGuideActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind reaches the null check and throws
    // instead of clearing twice.
    KstarGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
  }
}
