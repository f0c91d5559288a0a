/*
 * Binds the eleven child views of the topic notification row to
 * MessagePersonNotifyAdapter.NotifySubscribeItemViewHolder and releases them on unbind. This is
 * the widest of the row holders: beyond name, action, content, time and avatar, it holds the topic
 * name, the trailing end text, an image, a LinearLayout and a divider. The adapter measures three
 * of these views' paints to fit the topic name, so all of them must exist in the layout. unbind
 * may run only once per binding.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class MessagePersonNotifyAdapter$NotifySubscribeItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Target holder; becoming null is how unbind records that it has already run.
   */
  private MessagePersonNotifyAdapter.NotifySubscribeItemViewHolder target;

  @UiThread
  public MessagePersonNotifyAdapter$NotifySubscribeItemViewHolder_ViewBinding(
      MessagePersonNotifyAdapter.NotifySubscribeItemViewHolder target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, makes the lookup throw with
    // the field name. Binding therefore stops at the first absent view.
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.notify_action = Utils.findRequiredViewAsType(source, R.id.notify_action, "field 'notify_action'", TextView.class);
    // subscribe_name and end_text are measured and set by the adapter on each bind, so both must
    // resolve here.
    target.subscribe_name = Utils.findRequiredViewAsType(source, R.id.subscribe_name, "field 'subscribe_name'", TextView.class);
    target.end_text = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'end_text'", TextView.class);
    target.notify_content = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'notify_content'", TextView.class);
    target.notify_time = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notify_time'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // layout must be a LinearLayout in the inflated row, or this cast-checked lookup throws.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePersonNotifyAdapter.NotifySubscribeItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second call throw at the check above.
    this.target = null;

    // Clears all eleven references so the holder no longer points at the row's views.
    target.nick_name = null;
    target.notify_action = null;
    target.subscribe_name = null;
    target.end_text = null;
    target.notify_content = null;
    target.notify_time = null;
    target.img_avatar = null;
    target.container = null;
    target.iv_image = null;
    target.layout = null;
    target.mDivider = null;
  }
}
