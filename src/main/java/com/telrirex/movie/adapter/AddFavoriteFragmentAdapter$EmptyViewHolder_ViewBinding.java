/*
 * Binds the empty-row holder's text view from the item view when constructed and clears it again
 * on unbind. The lookup by id throws if the view is missing or has another type. A second unbind
 * call throws IllegalStateException because the first call already nulled the target.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AddFavoriteFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private AddFavoriteFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public AddFavoriteFragmentAdapter$EmptyViewHolder_ViewBinding(
      AddFavoriteFragmentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFavoriteFragmentAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
