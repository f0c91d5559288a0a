/*
 * Wires the eight views of a price row into the pay item holder and releases them on unbind. The
 * constructor resolves each id inside the row view, using the type the holder expects. The layout
 * must therefore hold a layout_bg ConstraintLayout, MoneyView totals and a RightBottomShadowLayout
 * foreground. Any missing or mismatched view makes construction throw.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.MoneyView;
import com.telrirex.movie.widget.RightBottomShadowLayout;

public class PayAdapter$PayItemViewHolder_ViewBinding implements Unbinder {
  private PayAdapter.PayItemViewHolder target;

  @UiThread
  public PayAdapter$PayItemViewHolder_ViewBinding(
      PayAdapter.PayItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when a lookup fails.
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", ConstraintLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvBefore = Utils.findRequiredViewAsType(source, R.id.tv_before, "field 'tvBefore'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", MoneyView.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.layoutFg = Utils.findRequiredViewAsType(source, R.id.layout_fg, "field 'layoutFg'", RightBottomShadowLayout.class);
    target.tvMonthFg = Utils.findRequiredViewAsType(source, R.id.tv_month_fg, "field 'tvMonthFg'", TextView.class);
    target.tvTotalFg = Utils.findRequiredViewAsType(source, R.id.tv_total_fg, "field 'tvTotalFg'", MoneyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapter.PayItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    // Afterwards all of the holder's fields are null, so binding data through it would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBg = null;
    target.tvMonth = null;
    target.tvBefore = null;
    target.tvTotal = null;
    target.tvSingle = null;
    target.layoutFg = null;
    target.tvMonthFg = null;
    target.tvTotalFg = null;
  }
}
