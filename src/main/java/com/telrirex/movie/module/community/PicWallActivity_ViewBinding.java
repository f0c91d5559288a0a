/*
 * Binds PicWallActivity's toolbar, title, add button and grid to their layout views by id, and
 * clears them again on unbind. Each lookup uses Utils.findRequiredViewAsType, so a view that is
 * missing or of the wrong type fails right away at bind time rather than later as a null field.
 * The target reference is held only between construction and unbind.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.telrirex.movie.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PicWallActivity_ViewBinding implements Unbinder {
  private PicWallActivity target;

  @UiThread
  public PicWallActivity_ViewBinding(PicWallActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_wall_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicWallActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.add = null;
    target.mRecyclerView = null;
  }
}
