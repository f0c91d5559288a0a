/*
 * Binds the favorite-group row holder to its layout: the constructor resolves six child views of
 * the inflated row by id, casts each to its widget type and writes it into the holder's fields so
 * the adapter can fill them while binding; unbind drops all six references and may run only once
 * per binder.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MyFavoriteMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyFavoriteMovieAdapter.ItemViewHolder target;

  @UiThread
  public MyFavoriteMovieAdapter$ItemViewHolder_ViewBinding(MyFavoriteMovieAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from the row, so a layout lacking any of these six views breaks holder creation.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.movie_group_name, "field 'mGroupName'", TextView.class);
    target.mMovieNum = Utils.findRequiredViewAsType(source, R.id.movie_num, "field 'mMovieNum'", TextView.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageView.class);
    target.mLayoutBy = Utils.findRequiredViewAsType(source, R.id.layout_by, "field 'mLayoutBy'", LinearLayout.class);
    target.mByName = Utils.findRequiredViewAsType(source, R.id.tv_by_name, "field 'mByName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteMovieAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mGroupName = null;
    target.mMovieNum = null;
    target.mLock = null;
    target.mLayoutBy = null;
    target.mByName = null;
  }
}
