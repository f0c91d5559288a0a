/*
 * Fills each view field of a group-list row holder from its inflated layout when constructed, then
 * releases them all in unbind(). Each lookup goes through Butter Knife's required-view helpers, so
 * a layout that lacks one of these ids, or holds a view of a different class, fails as soon as the
 * binding is built rather than later when a row is filled. unbind() nulls the stored holder first,
 * so calling it twice throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class CollectedMovieGroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectedMovieGroupAdapter.ItemViewHolder target;

  @UiThread
  public CollectedMovieGroupAdapter$ItemViewHolder_ViewBinding(
      CollectedMovieGroupAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mGroupView = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupView'", RelativeLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupName'", TextView.class);
    target.mGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'mGroupDesc'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mMovieNum = Utils.findRequiredViewAsType(source, R.id.tv_movie_num, "field 'mMovieNum'", TextView.class);
    // The divider is kept as a plain View, so only the required-view lookup is done, with no cast.
    target.sepraterLine = Utils.findRequiredView(source, R.id.line_divider, "field 'sepraterLine'");
    target.mRadioBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'mRadioBtn'", CheckBox.class);
    target.mRadioLayout = Utils.findRequiredViewAsType(source, R.id.radio_box, "field 'mRadioLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedMovieGroupAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() hit the check above.
    this.target = null;

    target.mGroupView = null;
    target.mCover = null;
    target.mGroupName = null;
    target.mGroupDesc = null;
    target.mUserAvatar = null;
    target.mMovieNum = null;
    target.sepraterLine = null;
    target.mRadioBtn = null;
    target.mRadioLayout = null;
  }
}
