/*
 * Binds a SubscriptionTagAdapter.TagHolder to its item layout: the constructor finds the tag text
 * and the image by ID, casts them and stores them in the holder's fields, and unbind later clears
 * those fields and the stored target.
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

public class SubscriptionTagAdapter$TagHolder_ViewBinding implements Unbinder {
  private SubscriptionTagAdapter.TagHolder target;

  @UiThread
  public SubscriptionTagAdapter$TagHolder_ViewBinding(SubscriptionTagAdapter.TagHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either ID is missing from the source view, so the holder
    // never keeps a null view after construction.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.imgNoLook = Utils.findRequiredViewAsType(source, R.id.img_no_like, "field 'imgNoLook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionTagAdapter.TagHolder target = this.target;
    // A second unbind finds the target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.imgNoLook = null;
  }
}
