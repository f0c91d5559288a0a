/*
 * Binds the six views of a work row in the celebrity award list: poster, name, spacer, nested
 * award list and two separator lines. The constructor looks each one up by id in the row. Unbind
 * nulls all six once. Because unbind clears its own target reference first, a repeated call throws
 * IllegalStateException. The holder's awardDivider field is not bound or cleared here.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CelChildAwardListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CelChildAwardListAdapter.ItemViewHolder target;

  @UiThread
  public CelChildAwardListAdapter$ItemViewHolder_ViewBinding(
      CelChildAwardListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the field if the id is missing or the
    // type differs, so layout changes to cel_child_award_list must keep all six ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.marginView = Utils.findRequiredView(source, R.id.margin_view, "field 'marginView'");
    target.awardRv = Utils.findRequiredViewAsType(source, R.id.award_rv, "field 'awardRv'", RecyclerView.class);
    target.awardListLine = Utils.findRequiredView(source, R.id.award_list_line, "field 'awardListLine'");
    target.awardListDividerLine = Utils.findRequiredView(source, R.id.award_list_divider_line, "field 'awardListDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CelChildAwardListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields marks the binding as released even if a
    // later step fails.
    this.target = null;

    target.iv = null;
    target.name = null;
    target.marginView = null;
    target.awardRv = null;
    target.awardListLine = null;
    target.awardListDividerLine = null;
  }
}
