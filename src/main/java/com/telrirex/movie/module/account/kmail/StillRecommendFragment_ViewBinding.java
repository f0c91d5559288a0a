/*
 * Connects a StillRecommendFragment to its inflated layout. The constructor looks up the
 * autocomplete box, photo grid and expandable list by id, stores them in the fragment's fields,
 * and routes debounced taps on bt_so to the fragment's onClick. unbind clears these fields and the
 * listener and may run only once.
 */
package com.telrirex.movie.module.account.kmail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class StillRecommendFragment_ViewBinding implements Unbinder {
  private StillRecommendFragment target;

  /**
   * Kept so unbind can remove the listener it installed on bt_so.
   */
  private View clickView;

  @UiThread
  public StillRecommendFragment_ViewBinding(final StillRecommendFragment target, View source) {
    this.target = target;

    View view;
    target.mAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.lines_name, "field 'mAutoCompleteTextView'", AutoCompleteTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.et, "field 'mRecyclerView'", RecyclerView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.bt_so, "method 'onClick'");
    clickView = view;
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
    StillRecommendFragment target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind fails here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoCompleteTextView = null;
    target.mRecyclerView = null;
    target.mElv = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
