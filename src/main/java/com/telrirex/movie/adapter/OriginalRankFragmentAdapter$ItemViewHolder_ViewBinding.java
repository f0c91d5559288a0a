/*
 * Binds the six views of a ranking row (medal image, rank number, cover, name, info and count) to
 * the holder's fields by id and nulls them on unbind. A lookup fails with the field's name if its
 * view is missing or of another class, and unbind may run only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class OriginalRankFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OriginalRankFragmentAdapter.ItemViewHolder target;

  @UiThread
  public OriginalRankFragmentAdapter$ItemViewHolder_ViewBinding(
      OriginalRankFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The adapter shows exactly one of mImgRank and mRank on each row and hides the other.
    target.mImgRank = Utils.findRequiredViewAsType(source, R.id.img_rank, "field 'mImgRank'", ImageView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalRankFragmentAdapter.ItemViewHolder target = this.target;
    // Throws on a repeated call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRank = null;
    target.mRank = null;
    target.mCover = null;
    target.mName = null;
    target.mInfo = null;
    target.mNumber = null;
  }
}
