/*
 * Resolves six views of a topic item by id, namely the container layout, avatar, description,
 * topic name, time and count text, and sets them on a TopicItemViewHolder; unbind() clears the
 * same six fields and may run only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class HomeTopicAdapter$TopicItemViewHolder_ViewBinding implements Unbinder {
  private HomeTopicAdapter.TopicItemViewHolder target;

  @UiThread
  public HomeTopicAdapter$TopicItemViewHolder_ViewBinding(HomeTopicAdapter.TopicItemViewHolder target,
      View source) {
    this.target = target;

    // The layout's layout_container must be a ConstraintLayout, or this lookup fails.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", ConstraintLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTopicAdapter.TopicItemViewHolder target = this.target;
    // A second unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.imgUser = null;
    target.tvDesc = null;
    target.tvTopicName = null;
    target.tvTime = null;
    target.tvNumber = null;
  }
}
