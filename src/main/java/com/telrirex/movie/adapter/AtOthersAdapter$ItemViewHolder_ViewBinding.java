/*
 * Finds the name, avatar, row container and follow-label views of a friend row by id and stores
 * them in the holder; unbind nulls all four. Each lookup is required and type-checked, so a layout
 * missing one of these ids fails when the holder is built. A second unbind throws because the
 * stored target is cleared first.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class AtOthersAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AtOthersAdapter.ItemViewHolder target;

  @UiThread
  public AtOthersAdapter$ItemViewHolder_ViewBinding(AtOthersAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mfriendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mfriendName'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mFriendLl = Utils.findRequiredViewAsType(source, R.id.itemf_ll, "field 'mFriendLl'", LinearLayout.class);
    target.mMyFriend = Utils.findRequiredViewAsType(source, R.id.my_friend, "field 'mMyFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtOthersAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfriendName = null;
    target.mAvatar = null;
    target.mFriendLl = null;
    target.mMyFriend = null;
  }
}
