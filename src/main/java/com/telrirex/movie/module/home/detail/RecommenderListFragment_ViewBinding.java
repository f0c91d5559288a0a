/*
 * Binds RecommenderListFragment's recycler view from a given root view, and clears that binding on
 * unbind.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class RecommenderListFragment_ViewBinding implements Unbinder {
  private RecommenderListFragment target;

  @UiThread
  public RecommenderListFragment_ViewBinding(RecommenderListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.recycler_view or that view is not a RecyclerView, naming the
    // field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommenderListFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
