/*
 * Looks up TopicItemViewHolder's topic text, delete icon and container views by id in the item
 * view, assigns them to the holder, and drops those references on unbind. The movie holder has the
 * same delete and container ids, so both item layouts must supply img_delete and layout_container.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PublishTagAdapter$TopicItemViewHolder_ViewBinding implements Unbinder {
  private PublishTagAdapter.TopicItemViewHolder target;

  @UiThread
  public PublishTagAdapter$TopicItemViewHolder_ViewBinding(
      PublishTagAdapter.TopicItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at bind time if item_topic_publish lacks the id or the view is not the
    // expected widget class.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTagAdapter.TopicItemViewHolder target = this.target;
    // Unbind is single-use: it reads target into a local, throws if that is already null, then
    // nulls the field before clearing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.imgDelete = null;
    target.layoutContainer = null;
  }
}
