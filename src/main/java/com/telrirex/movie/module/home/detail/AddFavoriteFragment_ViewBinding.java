/*
 * Binds the fragment's mAddFavoriteLayout to the view with id layout_menu_favorite, throwing if
 * that view is missing. unbind nulls the field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class AddFavoriteFragment_ViewBinding implements Unbinder {
  private AddFavoriteFragment target;

  @UiThread
  public AddFavoriteFragment_ViewBinding(AddFavoriteFragment target, View source) {
    this.target = target;

    target.mAddFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_menu_favorite, "field 'mAddFavoriteLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddFavoriteFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mAddFavoriteLayout = null;
  }
}
