/*
 * Butter Knife binder for a group item holder. It sets the cover image and name fields from the
 * row view, and nulls both on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UserMovieGroupAdapter$MovieGroupItemViewHolder_ViewBinding implements Unbinder {
  private UserMovieGroupAdapter.MovieGroupItemViewHolder target;

  @UiThread
  public UserMovieGroupAdapter$MovieGroupItemViewHolder_ViewBinding(
      UserMovieGroupAdapter.MovieGroupItemViewHolder target, View source) {
    this.target = target;

    // Both lookups throw with the field's name if the item layout lacks the id or holds another
    // view type there.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mMovieName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMovieGroupAdapter.MovieGroupItemViewHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mMovieName = null;
  }
}
