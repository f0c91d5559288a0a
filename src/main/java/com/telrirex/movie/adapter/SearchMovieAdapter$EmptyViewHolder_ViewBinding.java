/*
 * Wires an empty-result row's image and text views to the holder's fields from the row view, and
 * clears them on unbind. The constructor must run first. Unbind may be called only once, because a
 * second call finds the target already cleared and throws.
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
import com.telrirex.movie.adapter.SearchMovieAdapter.EmptyViewHolder;

public class SearchMovieAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewHolder target;

  @UiThread
  public SearchMovieAdapter$EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row or the view
    // there has a different class.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_empty_info, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
