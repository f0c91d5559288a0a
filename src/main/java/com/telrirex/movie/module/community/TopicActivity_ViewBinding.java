/*
 * Binds TopicActivity's seven view fields to views found by id in the inflated layout and clears
 * them again on unbind; no click listeners are wired here, as the activity sets its own in
 * initData.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    target.hotTopicRv = Utils.findRequiredViewAsType(source, R.id.topic_hot_topic_rv, "field 'hotTopicRv'", RecyclerView.class);
    target.topicBottom = Utils.findRequiredViewAsType(source, R.id.topic_topic_bottom, "field 'topicBottom'", LinearLayout.class);
    target.et_search_topic = Utils.findRequiredViewAsType(source, R.id.topic_et_search_topic, "field 'et_search_topic'", EditText.class);
    target.btn_change = Utils.findRequiredViewAsType(source, R.id.topic_btn_change, "field 'btn_change'", Button.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.topic_layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.topic_view_divider, "field 'viewDivider'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.topic_tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one before the fields are
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotTopicRv = null;
    target.topicBottom = null;
    target.et_search_topic = null;
    target.btn_change = null;
    target.layoutHeader = null;
    target.viewDivider = null;
    target.tvCancel = null;
  }
}
