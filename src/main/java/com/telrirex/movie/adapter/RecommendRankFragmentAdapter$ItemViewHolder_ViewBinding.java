/*
 * Binds the rank, name and count text views of a plain ranking row, the rows after the top-three
 * header, to the holder's fields, and releases them on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RecommendRankFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecommendRankFragmentAdapter.ItemViewHolder target;

  @UiThread
  public RecommendRankFragmentAdapter$ItemViewHolder_ViewBinding(
      RecommendRankFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView. A layout
    // without these ids therefore fails when the holder is built, not later when text is set.
    target.mRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRank'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRankFragmentAdapter.ItemViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRank = null;
    target.mName = null;
    target.mNumber = null;
  }
}
