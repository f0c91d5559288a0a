/*
 * Butter Knife binder for the movie-group row holder. The constructor looks up six views by id
 * inside the row and stores them on the holder's fields. Unbind nulls the same six fields. The
 * constructor must run before the adapter binds data, since every field it sets is dereferenced
 * there.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UserFragmentAdapter$MovieGroupViewHolder_ViewBinding implements Unbinder {
  private UserFragmentAdapter.MovieGroupViewHolder target;

  @UiThread
  public UserFragmentAdapter$MovieGroupViewHolder_ViewBinding(
      UserFragmentAdapter.MovieGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // inflated layout or the view there has another type.
    target.mMovieGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_group_title, "field 'mMovieGroupTitle'", TextView.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'mLoadMore'", LinearLayout.class);
    target.mTvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'mTvManage'", TextView.class);
    target.movieGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_group_recycler_view, "field 'movieGroupRecyclerView'", RecyclerView.class);
    target.mCreateContainer = Utils.findRequiredViewAsType(source, R.id.ll_create_container, "field 'mCreateContainer'", LinearLayout.class);
    target.mCreateMovieGroup = Utils.findRequiredViewAsType(source, R.id.ll_create_movie_group, "field 'mCreateMovieGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragmentAdapter.MovieGroupViewHolder target = this.target;
    // Guards against unbinding twice; target is cleared just after this check, so only the first
    // call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMovieGroupTitle = null;
    target.mLoadMore = null;
    target.mTvManage = null;
    target.movieGroupRecyclerView = null;
    target.mCreateContainer = null;
    target.mCreateMovieGroup = null;
  }
}
