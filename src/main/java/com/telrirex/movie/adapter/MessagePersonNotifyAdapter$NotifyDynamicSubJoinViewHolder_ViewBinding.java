/*
 * Finds the seven child views of a topic-subscription notification row and assigns them to a
 * MessagePersonNotifyAdapter.NotifyDynamicSubJoinViewHolder, then nulls them on unbind. This row
 * has no content or image view; its topic is shown in an ExpandableTextView. The constructor must
 * complete before the adapter touches the holder's fields. unbind throws if it is called twice on
 * the same binding.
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
import com.telrirex.movie.widget.ExpandableTextView;

public class MessagePersonNotifyAdapter$NotifyDynamicSubJoinViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; null after unbind, which makes a second unbind detectable.
   */
  private MessagePersonNotifyAdapter.NotifyDynamicSubJoinViewHolder target;

  @UiThread
  public MessagePersonNotifyAdapter$NotifyDynamicSubJoinViewHolder_ViewBinding(
      MessagePersonNotifyAdapter.NotifyDynamicSubJoinViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the message.
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.notify_action = Utils.findRequiredViewAsType(source, R.id.notify_action, "field 'notify_action'", TextView.class);
    target.notify_time = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notify_time'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // tv_join must be an ExpandableTextView in the layout, because the adapter calls
    // setIsCanExpand on it.
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", ExpandableTextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePersonNotifyAdapter.NotifyDynamicSubJoinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the null check catch any repeated call.
    this.target = null;

    // After this point the holder keeps no references to the row's views.
    target.nick_name = null;
    target.notify_action = null;
    target.notify_time = null;
    target.img_avatar = null;
    target.container = null;
    target.tv_join = null;
    target.mDivider = null;
  }
}
