/*
 * Butter Knife binding for TopicForwardFragment. The constructor finds the six annotated views in
 * the inflated view and writes them into the fragment's fields, and unbind nulls them again in the
 * same order.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class TopicForwardFragment_ViewBinding implements Unbinder {
  private TopicForwardFragment target;

  /**
   * Marked to run on the UI thread, with source being the already inflated fragment layout.
   */
  @UiThread
  public TopicForwardFragment_ViewBinding(TopicForwardFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so binding fails at
    // once instead of leaving a null field for bindContent to use.
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.topic_cover, "field 'mCover'", ImageView.class);
    target.mTopicName = Utils.findRequiredViewAsType(source, R.id.text_topic_name, "field 'mTopicName'", TextView.class);
    target.mTopicDesc = Utils.findRequiredViewAsType(source, R.id.text_topic_desc, "field 'mTopicDesc'", TextView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.layout_original, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicForwardFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment outlive its view without keeping the view tree
    // reachable, so the fragment must not touch these views after unbind.
    target.mComment = null;
    target.mCover = null;
    target.mTopicName = null;
    target.mTopicDesc = null;
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
  }
}
