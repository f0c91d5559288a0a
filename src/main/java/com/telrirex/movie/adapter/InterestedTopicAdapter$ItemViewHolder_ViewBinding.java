/*
 * Attaches an InterestedTopicAdapter.ItemViewHolder to its layout. The constructor finds the user
 * image, the user name text and the topic text by id and stores them on the holder, and unbind
 * nulls those fields and its own reference.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class InterestedTopicAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private InterestedTopicAdapter.ItemViewHolder target;

  @UiThread
  public InterestedTopicAdapter$ItemViewHolder_ViewBinding(InterestedTopicAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view's class does
    // not match.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_topic_user, "field 'mImgUser'", ImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestedTopicAdapter.ItemViewHolder target = this.target;
    // Setting target to null first makes any further unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUser = null;
    target.mTvUser = null;
    target.mTvTopic = null;
  }
}
