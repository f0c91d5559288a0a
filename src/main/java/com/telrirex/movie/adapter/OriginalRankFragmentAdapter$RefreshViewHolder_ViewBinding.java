/*
 * Binds the single refresh-time text view of the ranking header row to its holder and clears it on
 * unbind; a missing or mistyped view fails at construction.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class OriginalRankFragmentAdapter$RefreshViewHolder_ViewBinding implements Unbinder {
  private OriginalRankFragmentAdapter.RefreshViewHolder target;

  @UiThread
  public OriginalRankFragmentAdapter$RefreshViewHolder_ViewBinding(
      OriginalRankFragmentAdapter.RefreshViewHolder target, View source) {
    this.target = target;

    target.mRefreshTime = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'mRefreshTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalRankFragmentAdapter.RefreshViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.mRefreshTime = null;
  }
}
