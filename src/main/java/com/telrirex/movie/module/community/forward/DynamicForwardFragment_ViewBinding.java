/*
 * Assigns DynamicForwardFragment's one container field from the inflated view, throwing if
 * fl_dynamic_forward is absent or is not a FrameLayout. unbind() nulls the field and throws if it
 * is called a second time.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DynamicForwardFragment_ViewBinding implements Unbinder {
  private DynamicForwardFragment target;

  @UiThread
  public DynamicForwardFragment_ViewBinding(DynamicForwardFragment target, View source) {
    this.target = target;

    target.mDynamicForwardLayout = Utils.findRequiredViewAsType(source, R.id.fl_dynamic_forward, "field 'mDynamicForwardLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicForwardLayout = null;
  }
}
