/*
 * Binds the empty-state image and text views of the movie group adapter's empty row to its holder
 * by id, and nulls them on unbind. The holder's fields are package-private, so this class can
 * assign them only because it sits in the same package.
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

public class SearchMovieGroupFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SearchMovieGroupFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public SearchMovieGroupFragmentAdapter$EmptyViewHolder_ViewBinding(
      SearchMovieGroupFragmentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieGroupFragmentAdapter.EmptyViewHolder target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
