/*
 * Binds the search history fragment's tag layout and its container to their fields, and routes
 * clicks on the delete icon to the fragment's onClick. The click listener is a debouncing one, so
 * taps that come too close together are dropped. unbind clears the two fields, detaches that
 * listener and forgets the icon view; a second call throws because target is already null.
 */
package com.telrirex.movie.module.home.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.NewTagFlowLayout;

public class MovieGroupSearchHistoryFragment_ViewBinding implements Unbinder {
  private MovieGroupSearchHistoryFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View deleteHistoryView;

  @UiThread
  public MovieGroupSearchHistoryFragment_ViewBinding(final MovieGroupSearchHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTagSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_search_history, "field 'mTagSearchHistory'", NewTagFlowLayout.class);
    target.mLayoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'mLayoutSearchHistory'", LinearLayout.class);
    // Looked up only for its click handling, so no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.img_delete_search_history, "method 'onClick'");
    deleteHistoryView = view;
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
    MovieGroupSearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagSearchHistory = null;
    target.mLayoutSearchHistory = null;

    // Removing the listener stops the icon from calling back into the fragment after unbinding.
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
