/*
 * Butter Knife binding for BaseCommentsFragment: the constructor finds the recycler and the two
 * background views in the inflated view, failing when a required id is missing, and unbind sets
 * those fields back to null.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class BaseCommentsFragment_ViewBinding implements Unbinder {
  private BaseCommentsFragment target;

  @UiThread
  public BaseCommentsFragment_ViewBinding(BaseCommentsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mMyBackgroundLayout = Utils.findRequiredView(source, R.id.my_background_view, "field 'mMyBackgroundLayout'");
    target.mMyExtraMargin = Utils.findRequiredView(source, R.id.my_extra_margin, "field 'mMyExtraMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommentsFragment target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMyBackgroundLayout = null;
    target.mMyExtraMargin = null;
  }
}
