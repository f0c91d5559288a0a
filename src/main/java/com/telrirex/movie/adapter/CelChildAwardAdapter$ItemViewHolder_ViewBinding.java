/*
 * Wires the three view fields of an award row holder to views found by id in the row, and clears
 * them again on unbind. The constructor fills all fields at once. Unbind works only once: it nulls
 * its own target reference first, so a second call throws IllegalStateException.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CelChildAwardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CelChildAwardAdapter.ItemViewHolder target;

  @UiThread
  public CelChildAwardAdapter$ItemViewHolder_ViewBinding(CelChildAwardAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookups throw IllegalStateException, naming the field, when the id is
    // missing or the view has the wrong type, so a layout without these ids fails at bind time.
    target.awardChild = Utils.findRequiredViewAsType(source, R.id.award_child, "field 'awardChild'", TextView.class);
    target.awardDividerLine = Utils.findRequiredView(source, R.id.award_divider_line, "field 'awardDividerLine'");
    target.textLineDown = Utils.findRequiredView(source, R.id.text_line_down, "field 'textLineDown'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CelChildAwardAdapter.ItemViewHolder target = this.target;
    // Reading target into a local and nulling the field first is what makes a repeated unbind fail
    // instead of touching the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awardChild = null;
    target.awardDividerLine = null;
    target.textLineDown = null;
  }
}
