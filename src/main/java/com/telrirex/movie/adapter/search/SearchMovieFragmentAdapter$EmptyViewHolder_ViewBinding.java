/*
 * Looks up the empty-state image and text views inside a view and stores them on an empty-row
 * holder of the movie search adapter; unbind later clears both fields so the holder no longer
 * holds the views.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchMovieFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SearchMovieFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public SearchMovieFragmentAdapter$EmptyViewHolder_ViewBinding(
      SearchMovieFragmentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted field name goes into that error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieFragmentAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
