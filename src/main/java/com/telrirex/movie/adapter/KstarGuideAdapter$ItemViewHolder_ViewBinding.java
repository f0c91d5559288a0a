/*
 * Binds a guide item holder's two views, the ExpandLayout and the CustomWebView, from one inflated
 * row and clears them again on unbind. Each lookup checks that the id exists under source and has
 * the expected class, failing with the field's name otherwise. unbind clears its target first, so
 * a second call throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomWebView;
import com.telrirex.movie.widget.ExpandLayout;

public class KstarGuideAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private KstarGuideAdapter.ItemViewHolder target;

  @UiThread
  public KstarGuideAdapter$ItemViewHolder_ViewBinding(KstarGuideAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.layout_expand, "field 'layoutExpand'", ExpandLayout.class);
    target.wvGuide = Utils.findRequiredViewAsType(source, R.id.wv_guide, "field 'wvGuide'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KstarGuideAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutExpand = null;
    target.wvGuide = null;
  }
}
