/*
 * Looks up the image and text views of an empty-result row by id and stores them in the holder's
 * fields; unbind releases them again.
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

public class MovieSearchAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MovieSearchAdapter.EmptyViewHolder target;

  @UiThread
  public MovieSearchAdapter$EmptyViewHolder_ViewBinding(MovieSearchAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the layout lacks the id or the
    // view has another class.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSearchAdapter.EmptyViewHolder target = this.target;
    // Because target is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
