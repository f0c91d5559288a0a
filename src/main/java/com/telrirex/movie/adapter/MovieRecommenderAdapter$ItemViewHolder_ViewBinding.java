/*
 * Connects the avatar, nickname, time and remark fields of MovieRecommenderAdapter.ItemViewHolder
 * to the views of one inflated recommender row. mAvatar is typed as CircleImageView and mRemark as
 * ExpandTextView. unbind nulls the four fields and may be called only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class MovieRecommenderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MovieRecommenderAdapter.ItemViewHolder target;

  @UiThread
  public MovieRecommenderAdapter$ItemViewHolder_ViewBinding(
      MovieRecommenderAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_civ_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_recommend_time, "field 'mTime'", TextView.class);
    // The remark lookup requires an ExpandTextView at this id; a plain TextView there makes it
    // throw.
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", ExpandTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieRecommenderAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any further unbind hit the exception above.
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.mRemark = null;
  }
}
