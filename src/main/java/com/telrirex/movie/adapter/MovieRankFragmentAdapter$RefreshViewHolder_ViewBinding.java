/*
 * Binds the refresh-time text view of the MovieRankFragmentAdapter header row to its holder field,
 * and clears that field on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieRankFragmentAdapter$RefreshViewHolder_ViewBinding implements Unbinder {
  private MovieRankFragmentAdapter.RefreshViewHolder target;

  @UiThread
  public MovieRankFragmentAdapter$RefreshViewHolder_ViewBinding(
      MovieRankFragmentAdapter.RefreshViewHolder target, View source) {
    this.target = target;

    // Throws, naming mRefreshTime, if the header layout lacks this id or holds another view class
    // there.
    target.mRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_refresh_time, "field 'mRefreshTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieRankFragmentAdapter.RefreshViewHolder target = this.target;
    // A second unbind call is rejected because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshTime = null;
  }
}
