/*
 * Binds the empty-row holder of the movie-group search adapter. The constructor looks up an image
 * and a text view by id in the row and stores them in the holder. Unbind clears both fields and
 * the target, and throws on a second call.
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
import com.telrirex.movie.adapter.SearchMovieListAdapter.EmptyViewHolder;

public class SearchMovieListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewHolder target;

  @UiThread
  public SearchMovieListAdapter$EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the passed view with these exact view classes, or the lookup throws
    // an error that names the quoted field.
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
