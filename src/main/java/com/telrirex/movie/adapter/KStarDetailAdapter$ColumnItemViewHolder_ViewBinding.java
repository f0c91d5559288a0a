/*
 * Fills the view fields of a ColumnItemViewHolder from its item view, and clears them later. The
 * constructor must run first, and unbind may be called only once after it.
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

public class KStarDetailAdapter$ColumnItemViewHolder_ViewBinding implements Unbinder {
  private KStarDetailAdapter.ColumnItemViewHolder target;

  @UiThread
  public KStarDetailAdapter$ColumnItemViewHolder_ViewBinding(
      KStarDetailAdapter.ColumnItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view has a different type.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarDetailAdapter.ColumnItemViewHolder target = this.target;
    // A second unbind throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mNumber = null;
    target.mName = null;
    target.mInfo = null;
  }
}
