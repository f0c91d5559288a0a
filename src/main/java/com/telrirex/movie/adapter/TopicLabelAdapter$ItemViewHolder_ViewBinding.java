/*
 * Binds a TopicLabelAdapter.ItemViewHolder to its layout by finding the label text view by ID and
 * storing it. unbind clears that field and the target, and a second unbind throws because the
 * target is already null.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class TopicLabelAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopicLabelAdapter.ItemViewHolder target;

  @UiThread
  public TopicLabelAdapter$ItemViewHolder_ViewBinding(TopicLabelAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup, so a layout without tv_label fails at construction.
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicLabelAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
