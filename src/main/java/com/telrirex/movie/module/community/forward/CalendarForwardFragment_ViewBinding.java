/*
 * Connects CalendarForwardFragment's four view fields to its inflated layout, throwing when any of
 * the four ids is missing or holds a view of another class, and nulls them again in unbind(). No
 * click listeners are attached, so unbinding only clears fields.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class CalendarForwardFragment_ViewBinding implements Unbinder {
  private CalendarForwardFragment target;

  @UiThread
  public CalendarForwardFragment_ViewBinding(CalendarForwardFragment target, View source) {
    this.target = target;

    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mCalendarCover = Utils.findRequiredViewAsType(source, R.id.img, "field 'mCalendarCover'", ImageView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.layout_forward, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_mul, "field 'mLayoutMulti'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarForwardFragment target = this.target;
    // Because target is nulled on the first call, a second unbind() lands here and throws instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComment = null;
    target.mCalendarCover = null;
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
  }
}
