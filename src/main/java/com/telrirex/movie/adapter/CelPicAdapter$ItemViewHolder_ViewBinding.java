/*
 * Attaches the cover overlay and the image view of one picture cell to
 * CelPicAdapter.ItemViewHolder and nulls them on unbind. Both lookups are required and throw if
 * the id is missing or the view has the wrong class. unbind clears target first, so a second call
 * throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CelPicAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CelPicAdapter.ItemViewHolder target;

  @UiThread
  public CelPicAdapter$ItemViewHolder_ViewBinding(CelPicAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cel_pic_item_cover, "field 'cover'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.cel_pic_item_iv, "field 'ivPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CelPicAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.ivPic = null;
  }
}
