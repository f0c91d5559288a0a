/*
 * Binds ChangeTopicCoverActivity's toolbar, title and cover list fields by looking up each
 * required id in the given root view. The field name goes into the error if a view is missing or
 * has the wrong type. unbind nulls the same fields and the stored target.
 */
package com.telrirex.movie.module.community.findings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ChangeTopicCoverActivity_ViewBinding implements Unbinder {
  private ChangeTopicCoverActivity target;

  @UiThread
  public ChangeTopicCoverActivity_ViewBinding(ChangeTopicCoverActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.defaultCoverRv = Utils.findRequiredViewAsType(source, R.id.default_cover_rv, "field 'defaultCoverRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTopicCoverActivity target = this.target;
    // A second unbind call throws, because the first one clears the target reference before
    // nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.defaultCoverRv = null;
  }
}
