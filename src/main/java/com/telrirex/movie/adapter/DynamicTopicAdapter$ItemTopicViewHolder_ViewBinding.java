/*
 * Binds the topic row holder's single topic_tv TextView from the row view, and sets it back to
 * null on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DynamicTopicAdapter$ItemTopicViewHolder_ViewBinding implements Unbinder {
  private DynamicTopicAdapter.ItemTopicViewHolder target;

  @UiThread
  public DynamicTopicAdapter$ItemTopicViewHolder_ViewBinding(
      DynamicTopicAdapter.ItemTopicViewHolder target, View source) {
    this.target = target;

    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTopicAdapter.ItemTopicViewHolder target = this.target;
    // A null target means unbind already ran. Clearing target before the fields makes a repeated
    // call fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTv = null;
  }
}
