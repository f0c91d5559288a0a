/*
 * Binds the recommend row's single text field to its view on construction and clears it on unbind;
 * a second unbind throws IllegalStateException.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class StaticMomentFragmentAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private StaticMomentFragmentAdapter.RecommendViewHolder target;

  @UiThread
  public StaticMomentFragmentAdapter$RecommendViewHolder_ViewBinding(
      StaticMomentFragmentAdapter.RecommendViewHolder target, View source) {
    this.target = target;

    // Throws if tv_recommend is absent from the row's layout or is not a TextView.
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticMomentFragmentAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecommend = null;
  }
}
