/*
 * Wires a movie row holder of the topic adapter to two views: the layout_container RelativeLayout
 * that takes taps and the topic_tv TextView that shows the text. unbind drops both references and
 * throws if it is called a second time.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DynamicTopicAdapter$ItemMovieViewHolder_ViewBinding implements Unbinder {
  private DynamicTopicAdapter.ItemMovieViewHolder target;

  @UiThread
  public DynamicTopicAdapter$ItemMovieViewHolder_ViewBinding(
      DynamicTopicAdapter.ItemMovieViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row layout or belongs to another view
    // class. Binding therefore fails while the holder is being built, not when the views are first
    // used.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTopicAdapter.ItemMovieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.topicTv = null;
  }
}
