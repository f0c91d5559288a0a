/*
 * Fills MovieCommentsFragment's two @BindView fields with views found by id under the given root
 * view, and sets them back to null on unbind.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieCommentsFragment_ViewBinding implements Unbinder {
  private MovieCommentsFragment target;

  /**
   * findRequiredViewAsType fails if an id is missing or its view has another type, and the quoted
   * field name appears in that error.
   */
  @UiThread
  public MovieCommentsFragment_ViewBinding(MovieCommentsFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieCommentsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mCommentRecyclerView = null;
  }
}
