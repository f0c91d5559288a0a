/*
 * Connects WorksImageAdapter.ItemViewHolder.mImage to the R.id.iv_images view inside the given
 * item view, and fails if that view is missing or is not an ImageView. unbind nulls the field. It
 * may be called only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class WorksImageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorksImageAdapter.ItemViewHolder target;

  @UiThread
  public WorksImageAdapter$ItemViewHolder_ViewBinding(WorksImageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksImageAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.mImage = null;
  }
}
