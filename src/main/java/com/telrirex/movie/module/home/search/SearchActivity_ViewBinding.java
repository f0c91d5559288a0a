/*
 * Connects SearchActivity's annotated fields to views in the given source hierarchy and routes
 * back-button clicks to its onClick. The constructor looks up each required view, failing if one
 * is missing or has the wrong type, and keeps the back button so unbind can detach its listener.
 * unbind nulls every bound field and may be called only once.
 */
package com.telrirex.movie.module.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomEmptyView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296367;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'mRecyclerView'", RecyclerView.class);
    target.mResultFrame = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mResultFrame'", FrameLayout.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.custom_empty_view, "field 'mCustomEmptyView'", CustomEmptyView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mSuggestView = Utils.findRequiredViewAsType(source, R.id.list_suggestions, "field 'mSuggestView'", ListView.class);
    target.mSearchFrame = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mSearchFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296367 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's onClick.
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
    SearchActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mResultFrame = null;
    target.mCustomEmptyView = null;
    target.mSearchView = null;
    target.mSuggestView = null;
    target.mSearchFrame = null;

    // The held reference lets the listener be removed after the activity's fields are cleared.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
