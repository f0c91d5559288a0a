/*
 * Connects a GuessYouShareAdapter.ItemViewHolder to its row. The constructor finds the user image,
 * name text and add image by id and stores them in the holder, and unbind nulls the same three
 * fields. unbind works once; a second call finds target cleared and throws IllegalStateException.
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

public class GuessYouShareAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GuessYouShareAdapter.ItemViewHolder target;

  @UiThread
  public GuessYouShareAdapter$ItemViewHolder_ViewBinding(GuessYouShareAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'mImgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessYouShareAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUser = null;
    target.mTvName = null;
    target.mImgAdd = null;
  }
}
