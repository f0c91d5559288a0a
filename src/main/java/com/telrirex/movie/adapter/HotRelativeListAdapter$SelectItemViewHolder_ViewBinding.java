/*
 * Attaches a HotRelativeListAdapter.SelectItemViewHolder to its item layout. The constructor finds
 * the cover image, heat text and name text by id and stores them on the holder, and unbind clears
 * them along with its own reference.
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

public class HotRelativeListAdapter$SelectItemViewHolder_ViewBinding implements Unbinder {
  private HotRelativeListAdapter.SelectItemViewHolder target;

  @UiThread
  public HotRelativeListAdapter$SelectItemViewHolder_ViewBinding(HotRelativeListAdapter.SelectItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from source or the view
    // has another class.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImage'", ImageView.class);
    target.mHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mHot'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotRelativeListAdapter.SelectItemViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mHot = null;
    target.mName = null;
  }
}
