/*
 * Wires RecommendAdapter.ItemViewHolder's ten views from the item_recommend layout into the
 * holder, and nulls every one of them on unbind so the holder keeps no view references. Nine are
 * typed lookups that also check the widget class; vertical_line is looked up as a plain View.
 * reason is bound as the custom ExpandTextView, so the layout must use that class for that id.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class RecommendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ItemViewHolder target;

  @UiThread
  public RecommendAdapter$ItemViewHolder_ViewBinding(RecommendAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    // The two string pieces join into the same "field 'time'" message used for the lookup error.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field '" +
        "time'", TextView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'deleteImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The typed lookup requires this id to be an ExpandTextView, since the adapter calls
    // setDataBean and setContent on it.
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", ExpandTextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.typeMovie = Utils.findRequiredViewAsType(source, R.id.type_movie, "field 'typeMovie'", LinearLayout.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    target.layoutPass = Utils.findRequiredViewAsType(source, R.id.layout_pass, "field 'layoutPass'", LinearLayout.class);
    // findRequiredView does no class check, matching the field's plain View type; only its
    // visibility is changed.
    target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ItemViewHolder target = this.target;
    // Unbinding a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are cleared, matching the assignments in the constructor.
    target.leftIcon = null;
    target.time = null;
    target.deleteImg = null;
    target.name = null;
    target.reason = null;
    target.number = null;
    target.typeMovie = null;
    target.gridLayout = null;
    target.layoutPass = null;
    target.verticalLine = null;
  }
}
