/*
 * Connects SearchHistoryFragment's five bound fields to views in its layout and sends clicks on
 * layout_delete to its onClick. unbind undoes both and may run only once.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.NewTagFlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Keeps the delete view so unbind can remove its click listener.
   */
  private View view2131296929;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mTagHotSearch = Utils.findRequiredViewAsType(source, R.id.tag_hot_search, "field 'mTagHotSearch'", NewTagFlowLayout.class);
    target.mTagSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_search_history, "field 'mTagSearchHistory'", NewTagFlowLayout.class);
    target.mLayoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'mLayoutSearchHistory'", LinearLayout.class);
    target.mLayoutHotSearch = Utils.findRequiredViewAsType(source, R.id.layout_hot_search, "field 'mLayoutHotSearch'", LinearLayout.class);
    target.mViewLineHistory = Utils.findRequiredView(source, R.id.view_line_history, "field 'mViewLineHistory'");
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onClick'");
    view2131296929 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so one tap opens one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagHotSearch = null;
    target.mTagSearchHistory = null;
    target.mLayoutSearchHistory = null;
    target.mLayoutHotSearch = null;
    target.mViewLineHistory = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment.
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
  }
}
