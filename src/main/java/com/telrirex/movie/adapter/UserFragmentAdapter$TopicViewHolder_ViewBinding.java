/*
 * Butter Knife binder for the topic row holder. It fills the title, manage link, tag list and
 * topic list fields from the row view, and clears all four on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UserFragmentAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private UserFragmentAdapter.TopicViewHolder target;

  @UiThread
  public UserFragmentAdapter$TopicViewHolder_ViewBinding(UserFragmentAdapter.TopicViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The manage id is the same one the movie-group binder looks up, but each lookup is scoped to
    // its own row view, so the two do not clash.
    target.mTvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'mTvManage'", TextView.class);
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'mTagRv'", RecyclerView.class);
    target.mTopicRv = Utils.findRequiredViewAsType(source, R.id.topic_rv, "field 'mTopicRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragmentAdapter.TopicViewHolder target = this.target;
    // Unbinding twice throws here, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvManage = null;
    target.mTagRv = null;
    target.mTopicRv = null;
  }
}
