/*
 * Connects the four text views and two line views of a payment record row to its holder, and nulls
 * them on unbind. Each id is looked up inside the row view. divider and soft_line are fetched as
 * plain views, since the adapter only toggles their visibility.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PayListAdapter$PayListItemViewHolder_ViewBinding implements Unbinder {
  private PayListAdapter.PayListItemViewHolder target;

  @UiThread
  public PayListAdapter$PayListItemViewHolder_ViewBinding(
      PayListAdapter.PayListItemViewHolder target, View source) {
    this.target = target;

    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider, "field 'dividerLine'");
    target.softLine = Utils.findRequiredView(source, R.id.soft_line, "field 'softLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayListAdapter.PayListItemViewHolder target = this.target;
    // A cleared binding has a null target, so a second unbind call throws IllegalStateException
    // rather than quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvID = null;
    target.tvMonth = null;
    target.tvMoney = null;
    target.tvExpiry = null;
    target.dividerLine = null;
    target.softLine = null;
  }
}
