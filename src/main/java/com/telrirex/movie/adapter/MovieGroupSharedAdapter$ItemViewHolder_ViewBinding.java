/*
 * Connects the avatar, name and checkbox fields of MovieGroupSharedAdapter.ItemViewHolder to the
 * views of one inflated member row, and can later release them. The constructor fills the fields,
 * and unbind clears them; a second call to unbind fails.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieGroupSharedAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MovieGroupSharedAdapter.ItemViewHolder target;

  @UiThread
  public MovieGroupSharedAdapter$ItemViewHolder_ViewBinding(
      MovieGroupSharedAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the row has no view with that id or the
    // view there is of another class.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.item_my_group_member_img_head, "field 'mImgUser'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.item_my_group_member_tv_name, "field 'mTvName'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.item_my_group_member_check, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieGroupSharedAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what lets the check above reject any later call.
    this.target = null;

    target.mImgUser = null;
    target.mTvName = null;
    target.mCheckBox = null;
  }
}
