/*
 * Connects a PrivateLetterAdapter.ItemViewHolder to its row. The constructor looks up six views by
 * id in the source view and stores them in the holder's fields: the avatar and the unread marker
 * as CircleImageView, and the publisher, dialog text, time and unread count as TextView. unbind
 * detaches the holder and nulls all six fields.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class PrivateLetterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PrivateLetterAdapter.ItemViewHolder target;

  @UiThread
  public PrivateLetterAdapter$ItemViewHolder_ViewBinding(PrivateLetterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view there has another type, and
    // the message names the field that failed.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'mTvPublisher'", TextView.class);
    target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'mTvUnreadNum'", TextView.class);
    // The unread marker is looked up as a CircleImageView, like the avatar, so img_unread must
    // hold that view type.
    target.mImgUnread = Utils.findRequiredViewAsType(source, R.id.img_unread, "field 'mImgUnread'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateLetterAdapter.ItemViewHolder target = this.target;
    // Once target is null, a further unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvPublisher = null;
    target.mTvDialog = null;
    target.mTvTime = null;
    target.mTvUnreadNum = null;
    target.mImgUnread = null;
  }
}
