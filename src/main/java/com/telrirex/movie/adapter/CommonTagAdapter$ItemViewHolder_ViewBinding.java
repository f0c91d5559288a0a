/*
 * Binds the tag row's text view into the holder's tagText field and clears it again in unbind(),
 * which may be called only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CommonTagAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommonTagAdapter.ItemViewHolder target;

  @UiThread
  public CommonTagAdapter$ItemViewHolder_ViewBinding(CommonTagAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tagText = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTagAdapter.ItemViewHolder target = this.target;
    // target is nulled on the first unbind(), so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagText = null;
  }
}
