/*
 * Copies the topic row's container, title text and detail button from the inflated layout into the
 * holder at construction and releases them in unbind(). Each lookup is a required one, so a
 * missing id or a mismatched view class throws right away.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CommunityHotTopicAdapter$TopicItemViewHolder_ViewBinding implements Unbinder {
  private CommunityHotTopicAdapter.TopicItemViewHolder target;

  @UiThread
  public CommunityHotTopicAdapter$TopicItemViewHolder_ViewBinding(
      CommunityHotTopicAdapter.TopicItemViewHolder target, View source) {
    this.target = target;

    target.topicLl = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'topicLl'", LinearLayout.class);
    target.topicTxt = Utils.findRequiredViewAsType(source, R.id.txt_topic, "field 'topicTxt'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_topic_detail, "field 'btnDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHotTopicAdapter.TopicItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind() fails the check above instead of
    // clearing twice.
    this.target = null;

    target.topicLl = null;
    target.topicTxt = null;
    target.btnDetail = null;
  }
}
