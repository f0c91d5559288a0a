/*
 * Fills and clears the three view fields of the separator-row holder. The constructor finds each
 * required view by id under source. unbind nulls them and the holder reference, and throws if it
 * is called a second time.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DynamicDetailAdapter$SeparationViewHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.SeparationViewHolder target;

  @UiThread
  public DynamicDetailAdapter$SeparationViewHolder_ViewBinding(
      DynamicDetailAdapter.SeparationViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTag'", TextView.class);
    // onBindViewHolder swaps this image between two drawables according to the separator's shrunk
    // flag.
    target.imgPullDown = Utils.findRequiredViewAsType(source, R.id.pull_down, "field 'imgPullDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailAdapter.SeparationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mTag = null;
    target.imgPullDown = null;
  }
}
