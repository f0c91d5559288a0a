/*
 * Butter Knife binder for the empty-state row holder. The constructor fills the holder's image and
 * text fields from its item view. Unbind clears both fields so the holder no longer references
 * those views.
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

public class UserFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private UserFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public UserFragmentAdapter$EmptyViewHolder_ViewBinding(UserFragmentAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the layout lacks this id or
    // holds another view type there.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragmentAdapter.EmptyViewHolder target = this.target;
    // A second unbind call fails here, because target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
