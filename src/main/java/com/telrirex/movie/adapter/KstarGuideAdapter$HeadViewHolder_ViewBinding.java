/*
 * Looks up the sticky header's title TextView in an inflated header row and stores it in
 * HeadViewHolder.tvHead. The lookup fails with an error naming the field if the id is missing or
 * the view is not a TextView. unbind nulls the field and throws if it is called twice.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class KstarGuideAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private KstarGuideAdapter.HeadViewHolder target;

  @UiThread
  public KstarGuideAdapter$HeadViewHolder_ViewBinding(KstarGuideAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KstarGuideAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
  }
}
