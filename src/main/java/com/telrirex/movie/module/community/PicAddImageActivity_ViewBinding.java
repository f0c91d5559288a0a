/*
 * Finds the toolbar, title, photo grid, ExpandableListView and yes button in the root view and
 * stores each in its PicAddImageActivity field. Every lookup fails if the id is missing or the
 * view has another type. unbind nulls the same five fields and drops its own target, so a second
 * call throws IllegalStateException.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PicAddImageActivity_ViewBinding implements Unbinder {
  private PicAddImageActivity target;

  @UiThread
  public PicAddImageActivity_ViewBinding(PicAddImageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.mElv, "field 'mElv'", ExpandableListView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAddImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so only the first unbind gets past the check above.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mElv = null;
    target.yes = null;
  }
}
