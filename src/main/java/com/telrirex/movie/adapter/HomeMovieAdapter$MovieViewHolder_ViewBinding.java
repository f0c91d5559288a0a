/*
 * Connects a HomeMovieAdapter.MovieViewHolder to the views of its row: the constructor looks up
 * eleven views in source by id and assigns them to the holder's fields, and unbind sets each of
 * those fields back to null. The five friend slots are CircleImageView, the cover is an
 * OvalImageView, and the rest are stock Android widgets. The constructor must run before any field
 * is read.
 */
package com.telrirex.movie.adapter;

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
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.OvalImageView;

public class HomeMovieAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. unbind checks this field for null to
   * reject a repeated call.
   */
  private HomeMovieAdapter.MovieViewHolder target;

  @UiThread
  public HomeMovieAdapter$MovieViewHolder_ViewBinding(HomeMovieAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found is not of the stated
    // class. The quoted field name appears in that error.
    target.mFriend1 = Utils.findRequiredViewAsType(source, R.id.friend_1, "field 'mFriend1'", CircleImageView.class);
    target.mFriend2 = Utils.findRequiredViewAsType(source, R.id.friend_2, "field 'mFriend2'", CircleImageView.class);
    target.mFriend3 = Utils.findRequiredViewAsType(source, R.id.friend_3, "field 'mFriend3'", CircleImageView.class);
    target.mFriend4 = Utils.findRequiredViewAsType(source, R.id.friend_4, "field 'mFriend4'", CircleImageView.class);
    target.mFriend5 = Utils.findRequiredViewAsType(source, R.id.friend_5, "field 'mFriend5'", CircleImageView.class);
    target.mKStarTitle = Utils.findRequiredViewAsType(source, R.id.kstar_title, "field 'mKStarTitle'", TextView.class);
    target.mFrameAvatar = Utils.findRequiredViewAsType(source, R.id.frame_avatar, "field 'mFrameAvatar'", FrameLayout.class);
    target.mMoreKstar = Utils.findRequiredViewAsType(source, R.id.more_kstar, "field 'mMoreKstar'", LinearLayout.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", OvalImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMovieAdapter.MovieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws rather than working on a
    // holder that was already released.
    this.target = null;

    target.mFriend1 = null;
    target.mFriend2 = null;
    target.mFriend3 = null;
    target.mFriend4 = null;
    target.mFriend5 = null;
    target.mKStarTitle = null;
    target.mFrameAvatar = null;
    target.mMoreKstar = null;
    target.mImg = null;
    target.mImgPlay = null;
    target.mTvDesc = null;
  }
}
