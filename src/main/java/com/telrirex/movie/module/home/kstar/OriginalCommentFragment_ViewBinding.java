/*
 * Fills OriginalCommentFragment's recycler view and expandable list from the given root view; each
 * lookup fails if its id is missing or the view has the wrong type, and unbind nulls both fields
 * again.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class OriginalCommentFragment_ViewBinding implements Unbinder {
  private OriginalCommentFragment target;

  @UiThread public OriginalCommentFragment_ViewBinding(OriginalCommentFragment target, View source) {
    this.target = target;

    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.eln, "field 'mElv'", ExpandableListView.class);
  }

  @CallSuper @Override public void unbind() {
    OriginalCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call reaches the check above and
    // throws.
    this.target = null;

    target.mCommentRecyclerView = null;
    target.mElv = null;
  }
}
