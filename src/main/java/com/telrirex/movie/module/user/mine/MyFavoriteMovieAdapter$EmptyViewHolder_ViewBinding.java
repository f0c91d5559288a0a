/*
 * ButterKnife-style view binder for the empty-state holder: the constructor looks up the holder's
 * text view inside the inflated row and stores it in the holder, and unbind clears that reference
 * once.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MyFavoriteMovieAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MyFavoriteMovieAdapter.EmptyViewHolder target;

  @UiThread
  public MyFavoriteMovieAdapter$EmptyViewHolder_ViewBinding(MyFavoriteMovieAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteMovieAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means any later unbind call fails at the check above instead
    // of running twice.
    this.target = null;

    target.mText = null;
  }
}
