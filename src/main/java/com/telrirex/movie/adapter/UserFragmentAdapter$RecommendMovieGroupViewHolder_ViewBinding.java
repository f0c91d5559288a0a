/*
 * Butter Knife binder that sets the recommended-group holder's single RecyclerView field from the
 * row view and nulls it on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UserFragmentAdapter$RecommendMovieGroupViewHolder_ViewBinding implements Unbinder {
  private UserFragmentAdapter.RecommendMovieGroupViewHolder target;

  @UiThread
  public UserFragmentAdapter$RecommendMovieGroupViewHolder_ViewBinding(
      UserFragmentAdapter.RecommendMovieGroupViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a RecyclerView, so a layout
    // missing it fails when the holder is created.
    target.mRecommendMovieGroupRv = Utils.findRequiredViewAsType(source, R.id.recommend_movie_group_rv, "field 'mRecommendMovieGroupRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragmentAdapter.RecommendMovieGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendMovieGroupRv = null;
  }
}
