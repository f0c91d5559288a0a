/*
 * Binds the star icon, award name and item text views of an award item row by id, and releases
 * them on unbind. The constructor assigns every field from the source view. Unbind clears the
 * holder's fields once; it nulls its own target first, so a second call throws
 * IllegalStateException.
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

public class CelChildAwardItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CelChildAwardItemAdapter.ItemViewHolder target;

  @UiThread
  public CelChildAwardItemAdapter$ItemViewHolder_ViewBinding(
      CelChildAwardItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not the expected type.
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.awardName = Utils.findRequiredViewAsType(source, R.id.award_name, "field 'awardName'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CelChildAwardItemAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStar = null;
    target.awardName = null;
    target.item = null;
  }
}
