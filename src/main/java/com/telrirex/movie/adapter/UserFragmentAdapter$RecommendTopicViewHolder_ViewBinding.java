/*
 * Butter Knife binder that sets the recommended-topic holder's RecyclerView field from the row
 * view. On unbind it clears that field, after checking the field has not already been cleared.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UserFragmentAdapter$RecommendTopicViewHolder_ViewBinding implements Unbinder {
  private UserFragmentAdapter.RecommendTopicViewHolder target;

  @UiThread
  public UserFragmentAdapter$RecommendTopicViewHolder_ViewBinding(
      UserFragmentAdapter.RecommendTopicViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped view under this id fails holder creation with an exception that names
    // the field.
    target.mRecommendTopicRv = Utils.findRequiredViewAsType(source, R.id.recommend_topic_rv, "field 'mRecommendTopicRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragmentAdapter.RecommendTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendTopicRv = null;
  }
}
