/*
 * Attaches YanWenZiFragment's yanwenzi_rv field and a click listener on the root view, and removes
 * both in unbind. Root view clicks go through DebouncingOnClickListener to the fragment's onClick.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class YanWenZiFragment_ViewBinding implements Unbinder {
  private YanWenZiFragment target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View rootView;

  @UiThread
  public YanWenZiFragment_ViewBinding(final YanWenZiFragment target, View source) {
    this.target = target;

    target.yanwenzi_rv = Utils.findRequiredViewAsType(source, R.id.yanwenzi_rv, "field 'yanwenzi_rv'", RecyclerView.class);
    rootView = source;
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YanWenZiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything is cleared, so a second unbind call throws above instead of touching
    // an already cleared root view.
    this.target = null;

    target.yanwenzi_rv = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
