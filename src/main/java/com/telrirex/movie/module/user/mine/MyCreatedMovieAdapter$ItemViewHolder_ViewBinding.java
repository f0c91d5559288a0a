/*
 * Looks up the cover, group name, movie count and lock views for
 * MyCreatedMovieAdapter.ItemViewHolder and assigns them to its fields, failing in the constructor
 * if any of them is missing or of another widget type. unbind works once: it nulls the stored
 * holder before clearing the four fields.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MyCreatedMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyCreatedMovieAdapter.ItemViewHolder target;

  @UiThread
  public MyCreatedMovieAdapter$ItemViewHolder_ViewBinding(
      MyCreatedMovieAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupName'", TextView.class);
    target.mMovieNum = Utils.findRequiredViewAsType(source, R.id.tv_movie_num, "field 'mMovieNum'", TextView.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreatedMovieAdapter.ItemViewHolder target = this.target;
    // A null target signals an earlier unbind, and repeating it throws rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mGroupName = null;
    target.mMovieNum = null;
    target.mLock = null;
  }
}
