/*
 * Binds a TagAdapter.BodyViewHolder to its layout by finding the close image and the tag text by
 * ID and storing them in the holder. unbind clears both fields and the target, and throws if
 * called again.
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

public class TagAdapter$BodyViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.BodyViewHolder target;

  @UiThread
  public TagAdapter$BodyViewHolder_ViewBinding(TagAdapter.BodyViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either ID fails here rather than later during
    // binding.
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.BodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.tvTag = null;
  }
}
