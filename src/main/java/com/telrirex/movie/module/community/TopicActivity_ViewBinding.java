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

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    target.hotTopicRv = Utils.findRequiredViewAsType(source, 2131296833, "field 'hotTopicRv'", RecyclerView.class);
    target.topicBottom = Utils.findRequiredViewAsType(source, 2131296875, "field 'topicBottom'", LinearLayout.class);
    target.et_search_topic = Utils.findRequiredViewAsType(source, 2131296709, "field 'et_search_topic'", EditText.class);
    target.btn_change = Utils.findRequiredViewAsType(source, 2131296805, "field 'btn_change'", Button.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, 2131297172, "field 'layoutHeader'", LinearLayout.class);
    target.viewDivider = Utils.findRequiredView(source, 2131298169, "field 'viewDivider'");
    target.tvCancel = Utils.findRequiredViewAsType(source, 2131297818, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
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
