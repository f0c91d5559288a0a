/*
 * Binds the fragment's hot-comment RecyclerView and routes clicks on the close button to the
 * fragment's onClick through a DebouncingOnClickListener, which drops taps that follow too
 * quickly. unbind clears the field and the click listener; calling it a second time throws
 * IllegalStateException.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class HotCommentFragment_ViewBinding implements Unbinder {
  private HotCommentFragment target;

  private View closeView;

  @UiThread
  public HotCommentFragment_ViewBinding(final HotCommentFragment target, View source) {
    this.target = target;

    View view;
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotRecyclerView, "field 'mHotRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClick'");
    closeView = view;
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
    HotCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRecyclerView = null;

    // Removing the listener also drops the anonymous listener's hold on the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
