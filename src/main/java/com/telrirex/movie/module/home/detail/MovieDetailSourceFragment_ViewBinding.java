/*
 * Wires a MovieDetailSourceFragment to its layout with ButterKnife. The list and loading views are
 * stored on the fragment, and taps on the hide_source view are routed to the fragment's onClick.
 * The clicked view is kept so unbind can remove its listener as well as clear the fragment's
 * fields. A second unbind throws IllegalStateException.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class MovieDetailSourceFragment_ViewBinding implements Unbinder {

  private MovieDetailSourceFragment target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View hideSourceView;

  @UiThread
  public MovieDetailSourceFragment_ViewBinding(final MovieDetailSourceFragment target,
                                          View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.full_loading_layout,
            "field 'mLoadingLayout'");
    view = Utils.findRequiredView(source, R.id.hide_source, "method 'onClick'");
    hideSourceView = view;
    // The debouncing listener passes the click to doClick and ignores further clicks that arrive
    // in quick succession, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MovieDetailSourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingLayout = null;

    hideSourceView.setOnClickListener(null);
    hideSourceView = null;
  }
}
