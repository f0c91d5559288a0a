/*
 * Attaches the radio button of a SubscriptionPopCategoryAdapter.categoryHolder by id and releases
 * it again. The constructor finds the view and stores the holder; unbind nulls both and throws if
 * called a second time.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SubscriptionPopCategoryAdapter$categoryHolder_ViewBinding implements Unbinder {
  private SubscriptionPopCategoryAdapter.categoryHolder target;

  @UiThread
  public SubscriptionPopCategoryAdapter$categoryHolder_ViewBinding(SubscriptionPopCategoryAdapter.categoryHolder target,
      View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionPopCategoryAdapter.categoryHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
  }
}
