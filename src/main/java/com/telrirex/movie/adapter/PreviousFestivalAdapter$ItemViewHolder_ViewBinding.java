/*
 * Connects a PreviousFestivalAdapter.ItemViewHolder to its layout. The constructor finds the
 * festival-name TextView by id in the source view and stores it in the holder, and unbind nulls it
 * again.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PreviousFestivalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PreviousFestivalAdapter.ItemViewHolder target;

  @UiThread
  public PreviousFestivalAdapter$ItemViewHolder_ViewBinding(
      PreviousFestivalAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from source or the view there is not a TextView.
    target.mFestivalName = Utils.findRequiredViewAsType(source, R.id.tv_festival_name, "field 'mFestivalName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousFestivalAdapter.ItemViewHolder target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFestivalName = null;
  }
}
