/*
 * Fills the seven view fields of the plain notification row holder,
 * MessagePersonNotifyAdapter.NotifyItemViewHolder, from its item view, and clears them on unbind.
 * That holder shows a name, an action line, a content line, a time and an avatar. There is no
 * image view in this row. A second unbind on the same object throws instead of clearing again.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class MessagePersonNotifyAdapter$NotifyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which marks the binding as released.
   */
  private MessagePersonNotifyAdapter.NotifyItemViewHolder target;

  @UiThread
  public MessagePersonNotifyAdapter$NotifyItemViewHolder_ViewBinding(MessagePersonNotifyAdapter.NotifyItemViewHolder target,
      View source) {
    this.target = target;

    // The lookups fail fast, throwing with the field name, when the layout lacks the id or holds a
    // view of another class.
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.notify_action = Utils.findRequiredViewAsType(source, R.id.notify_action, "field 'notify_action'", TextView.class);
    target.notify_content = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'notify_content'", TextView.class);
    target.notify_time = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notify_time'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // The divider needs no specific class, so it uses the untyped lookup.
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePersonNotifyAdapter.NotifyItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what makes the check above reject a repeated unbind.
    this.target = null;

    // Releases every view reference the holder got from the constructor.
    target.nick_name = null;
    target.notify_action = null;
    target.notify_content = null;
    target.notify_time = null;
    target.img_avatar = null;
    target.container = null;
    target.mDivider = null;
  }
}
