package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class StillsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StillsListAdapter.ItemViewHolder target;

  @UiThread
  public StillsListAdapter$ItemViewHolder_ViewBinding(StillsListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if iv_image is missing or is not an ImageView.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws. The field is nulled so the holder drops its view.
    StillsListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
