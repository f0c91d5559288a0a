package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.widget.CircleImageView;

/**
 * Binds the compact user row's avatar and name, then clears them on unbind.
 */
public class SearchUserFragmentAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private SearchUserFragmentAdapter.UserViewHolder target;

  @UiThread
  public SearchUserFragmentAdapter$UserViewHolder_ViewBinding(
      SearchUserFragmentAdapter.UserViewHolder target, View source) {
    this.target = target;

    // Both views are required and must match their types, or construction throws.
    target.mAvatar = Utils.findRequiredViewAsType(source, 2131297043, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, 2131297988, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragmentAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later unbind calls throw once target is null.
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
  }
}
