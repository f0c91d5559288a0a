/*
 * Attaches a debouncing click listener on the next button that calls the target's onClick, and
 * removes it on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewNext;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_next view.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
