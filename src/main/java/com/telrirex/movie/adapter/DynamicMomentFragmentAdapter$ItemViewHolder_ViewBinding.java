/*
 * Binds a moment row holder's cover ImageView to the img_cover view in the row, and sets that
 * field back to null on unbind; each binding object can be unbound once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DynamicMomentFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DynamicMomentFragmentAdapter.ItemViewHolder target;

  @UiThread
  public DynamicMomentFragmentAdapter$ItemViewHolder_ViewBinding(
      DynamicMomentFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The lookup throws when the row layout has no img_cover view or it is not an ImageView, so
    // the row layout and this id must stay in step.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicMomentFragmentAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
  }
}
