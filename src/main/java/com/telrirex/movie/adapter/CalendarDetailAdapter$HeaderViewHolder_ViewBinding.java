/*
 * Links the single title TextView of a CalendarDetailAdapter.HeaderViewHolder to id
 * calendar_detail_text_view_2, and clears it on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public class CalendarDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CalendarDetailAdapter.HeaderViewHolder target;

  @UiThread
  public CalendarDetailAdapter$HeaderViewHolder_ViewBinding(CalendarDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_text_view_2, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDetailAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, since the first sets target to null before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
