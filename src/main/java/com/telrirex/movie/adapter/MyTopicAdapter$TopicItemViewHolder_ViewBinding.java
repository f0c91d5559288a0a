/*
 * Finds the container, name, avatar, time and user-block views of a topic row by id and stores
 * them in the holder's fields, then nulls them on unbind. Each lookup must find a view of the
 * stated class, or construction fails with the field's name in the message.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class MyTopicAdapter$TopicItemViewHolder_ViewBinding implements Unbinder {
  private MyTopicAdapter.TopicItemViewHolder target;

  @UiThread
  public MyTopicAdapter$TopicItemViewHolder_ViewBinding(MyTopicAdapter.TopicItemViewHolder target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // img_user is looked up as CircleImageView, so the layout must use that widget for it.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTopicAdapter.TopicItemViewHolder target = this.target;
    // Clearing target first makes any later unbind throw, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTvName = null;
    target.mImgUser = null;
    target.mTvTime = null;
    target.mLayoutUser = null;
  }
}
