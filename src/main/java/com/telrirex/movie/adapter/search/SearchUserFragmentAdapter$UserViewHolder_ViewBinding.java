/*
 * Connects the avatar and name views of the compact user row to
 * SearchUserFragmentAdapter.UserViewHolder; unbind detaches them along with the holder reference.
 * Each lookup throws if the id is absent or the view's type does not match the field.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class SearchUserFragmentAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private SearchUserFragmentAdapter.UserViewHolder target;

  @UiThread
  public SearchUserFragmentAdapter$UserViewHolder_ViewBinding(
      SearchUserFragmentAdapter.UserViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.search_user_fragment_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.search_user_fragment_name_2, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragmentAdapter.UserViewHolder target = this.target;
    // The null check lets unbind run only once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
  }
}
