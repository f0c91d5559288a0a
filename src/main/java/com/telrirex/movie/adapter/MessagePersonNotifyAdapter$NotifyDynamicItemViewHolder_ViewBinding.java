/*
 * Looks up the child views of one notification row that can show either text or an image, stores
 * them in the fields of a MessagePersonNotifyAdapter.NotifyDynamicItemViewHolder, and later clears
 * those fields again. The constructor fills all eight fields from the source view before the
 * holder reads any of them. unbind may run only once per binding object, because a second call
 * finds the target already cleared and throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class MessagePersonNotifyAdapter$NotifyDynamicItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in the constructor; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private MessagePersonNotifyAdapter.NotifyDynamicItemViewHolder target;

  @UiThread
  public MessagePersonNotifyAdapter$NotifyDynamicItemViewHolder_ViewBinding(
      MessagePersonNotifyAdapter.NotifyDynamicItemViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field when the id is missing under source
    // or the view is not of the given class. A layout that lacks any of these ids cannot be bound.
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.notify_action = Utils.findRequiredViewAsType(source, R.id.notify_action, "field 'notify_action'", TextView.class);
    target.notify_content = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'notify_content'", TextView.class);
    target.notify_time = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notify_time'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // The divider is kept only as a plain View, so it is looked up without a type check.
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePersonNotifyAdapter.NotifyDynamicItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the views means any later unbind call stops at the check above.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views once the binding is
    // released.
    target.nick_name = null;
    target.notify_action = null;
    target.notify_content = null;
    target.notify_time = null;
    target.img_avatar = null;
    target.container = null;
    target.iv_image = null;
    target.mDivider = null;
  }
}
