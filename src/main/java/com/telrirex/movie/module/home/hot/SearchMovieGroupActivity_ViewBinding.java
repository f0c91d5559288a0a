/*
 * Binds six views of the search activity to its fields: the result recycler, the search view, the
 * suggestion list, the history frame, and the result and empty layouts. It also sends clicks on
 * the back icon to the activity's onClick. Views are found by id inside the given source, and the
 * back icon is stored in backView only so that unbind can detach its listener. unbind must run at
 * most once: it clears target first, then nulls the six fields, removes the listener and drops
 * backView.
 */
package com.telrirex.movie.module.home.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchMovieGroupActivity_ViewBinding implements Unbinder {
  private SearchMovieGroupActivity target;

  private View backView;

  @UiThread
  public SearchMovieGroupActivity_ViewBinding(final SearchMovieGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mSuggestView = Utils.findRequiredViewAsType(source, R.id.search_suggest_list_view, "field 'mSuggestView'", ListView.class);
    target.mSearchFrame = Utils.findRequiredViewAsType(source, R.id.search_frame, "field 'mSearchFrame'", FrameLayout.class);
    target.mLayoutRecycler = Utils.findRequiredViewAsType(source, R.id.layout_recycle, "field 'mLayoutRecycler'", FrameLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    // The back icon has no field of its own; the label names the method that its clicks feed.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that come too close together, so a fast double tap does
    // not reach onClick twice.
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
    SearchMovieGroupActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchView = null;
    target.mSuggestView = null;
    target.mSearchFrame = null;
    target.mLayoutRecycler = null;
    target.mLayoutEmpty = null;

    // Detaching the listener keeps a retained back icon from calling into the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
