/*
 * Binds CalendarDialog's two @BindView fields from the source view and nulls them again in unbind,
 * which throws if called twice. No click listeners are set here; the dialog wires its own in
 * bindView.
 */
package com.telrirex.movie.module.home.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CalendarDialog_ViewBinding implements Unbinder {
  private CalendarDialog target;

  @UiThread
  public CalendarDialog_ViewBinding(CalendarDialog target, View source) {
    this.target = target;

    target.mRecycerView = Utils.findRequiredViewAsType(source, R.id.rv_yanwenzi, "field 'mRecycerView'", RecyclerView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_faces, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails at the null check above.
    this.target = null;

    target.mRecycerView = null;
    target.mLinearLayout = null;
  }
}
