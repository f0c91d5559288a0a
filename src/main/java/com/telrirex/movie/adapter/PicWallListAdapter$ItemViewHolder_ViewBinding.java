/*
 * Connects a PicWallListAdapter.ItemViewHolder to its layout. The constructor finds the
 * img_content view inside the source view and stores it as the holder's ImageView, and unbind
 * releases it again.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PicWallListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PicWallListAdapter.ItemViewHolder target;

  @UiThread
  public PicWallListAdapter$ItemViewHolder_ViewBinding(PicWallListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicWallListAdapter.ItemViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
