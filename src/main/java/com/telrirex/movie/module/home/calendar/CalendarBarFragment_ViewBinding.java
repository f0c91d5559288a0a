/*
 * Binds the bottom bar's layout_ll field and wires three views to CalendarBarFragment.onClick,
 * which switches on their ids. unbind nulls the field, detaches the listeners and throws if run a
 * second time.
 */
package com.telrirex.movie.module.home.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CalendarBarFragment_ViewBinding implements Unbinder {
  private CalendarBarFragment target;

  /**
   * Kept because these three views have no field in the fragment, so only this binding can reach
   * them in unbind to remove the listeners.
   */
  private View viewTvSendBarrage;

  private View viewTvYanwenzi;

  private View viewIvBarrageBox;

  @UiThread
  public CalendarBarFragment_ViewBinding(final CalendarBarFragment target, View source) {
    this.target = target;

    View view;
    target.layout_ll = Utils.findRequiredViewAsType(source, R.id.layout_ll, "field 'layout_ll'", LinearLayout.class);
    // The description mentions only the method since no field receives this view; it appears in
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_send_barrage, "method 'onClick'");
    viewTvSendBarrage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yanwenzi, "method 'onClick'");
    viewTvYanwenzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage_box, "method 'onClick'");
    viewIvBarrageBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat unbind throws at the null check instead of reaching the already
    // nulled view fields.
    this.target = null;

    target.layout_ll = null;

    viewTvSendBarrage.setOnClickListener(null);
    viewTvSendBarrage = null;
    viewTvYanwenzi.setOnClickListener(null);
    viewTvYanwenzi = null;
    viewIvBarrageBox.setOnClickListener(null);
    viewIvBarrageBox = null;
  }
}
