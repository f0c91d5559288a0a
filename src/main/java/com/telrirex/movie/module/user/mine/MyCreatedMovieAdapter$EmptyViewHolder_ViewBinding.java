/*
 * Binds the single text field of MyCreatedMovieAdapter.EmptyViewHolder to the tv_text view and
 * clears it on unbind. A missing or differently typed view fails in the constructor, and a second
 * unbind throws IllegalStateException because the first one nulls the holder reference.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MyCreatedMovieAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MyCreatedMovieAdapter.EmptyViewHolder target;

  @UiThread
  public MyCreatedMovieAdapter$EmptyViewHolder_ViewBinding(
      MyCreatedMovieAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreatedMovieAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
