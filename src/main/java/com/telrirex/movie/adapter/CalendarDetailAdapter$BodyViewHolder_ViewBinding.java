/*
 * Links a CalendarDetailAdapter.BodyViewHolder's image, date text and container fields to its row
 * views, and releases them on unbind. The adapter casts the container's layout params to
 * LinearLayout.LayoutParams, so the container's parent in that layout must be a LinearLayout.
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

public class CalendarDetailAdapter$BodyViewHolder_ViewBinding implements Unbinder {
  private CalendarDetailAdapter.BodyViewHolder target;

  @UiThread
  public CalendarDetailAdapter$BodyViewHolder_ViewBinding(CalendarDetailAdapter.BodyViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_text_view, "field 'textView'", TextView.class);
    // The adapter sets this view's height on every bind.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDetailAdapter.BodyViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.container = null;
  }
}
