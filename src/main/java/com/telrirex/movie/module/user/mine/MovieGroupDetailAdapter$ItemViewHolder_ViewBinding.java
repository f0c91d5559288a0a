/*
 * Connects each view field of a MovieGroupDetailAdapter.ItemViewHolder to its child view in the
 * row layout, and clears those fields again on unbind. The constructor looks up every ID inside
 * the given source view and casts it to the declared widget type, so a layout that lacks one of
 * these IDs, or holds a different widget there, fails at construction. unbind works once per
 * instance: it drops the holder reference first, then nulls every field.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieGroupDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private MovieGroupDetailAdapter.ItemViewHolder target;

  @UiThread
  public MovieGroupDetailAdapter$ItemViewHolder_ViewBinding(
      MovieGroupDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view is missing or is
    // of the wrong class.
    target.mCbRank = Utils.findRequiredViewAsType(source, R.id.cb_rank, "field 'mCbRank'", CheckBox.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRank'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfo'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    target.mMoreSelect = Utils.findRequiredViewAsType(source, R.id.action_more_select, "field 'mMoreSelect'", ImageView.class);
    target.mWatchgiref = Utils.findRequiredViewAsType(source, R.id.tv_watchgiref, "field 'mWatchgiref'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mComment'", TextView.class);
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieGroupDetailAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbRank = null;
    target.mRank = null;
    target.mCover = null;
    target.mName = null;
    target.mInfo = null;
    target.mCategory = null;
    target.mMoreSelect = null;
    target.mWatchgiref = null;
    target.mComment = null;
    target.mLayoutItem = null;
  }
}
