/*
 * Looks up the empty-state row's text view in the inflated layout and stores it in the holder's
 * mText field; unbind() later clears that field and the holder reference, and may run only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CollectedMovieGroupAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private CollectedMovieGroupAdapter.EmptyViewHolder target;

  @UiThread
  public CollectedMovieGroupAdapter$EmptyViewHolder_ViewBinding(
      CollectedMovieGroupAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedMovieGroupAdapter.EmptyViewHolder target = this.target;
    // A second unbind() throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
