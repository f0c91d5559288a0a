/*
 * Connects MovieCommentDetailActivity's annotated fields to their views in the given source view,
 * and sends clicks on the write-comment button to its onClick through a debouncing listener.
 * unbind clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.telrirex.movie.module.user.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieCommentDetailActivity_ViewBinding implements Unbinder {
  private MovieCommentDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View writeCommentView;

  @UiThread
  public MovieCommentDetailActivity_ViewBinding(final MovieCommentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // findRequiredView fails at bind time if the layout has no such button.
    view = Utils.findRequiredView(source, R.id.button_write_blank_comment, "method 'onClick'");
    writeCommentView = view;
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
    MovieCommentDetailActivity target = this.target;
    // A null target means unbind already ran; that case is reported instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
  }
}
