/*
 * Attaches SearchMovieGroupFragment's recycler view and its container layout to views in an
 * inflated layout, and releases them. The constructor finds each required view by id with a type
 * check. unbind nulls its own target first, so a second call throws, then clears both fields so
 * the fragment holds no views.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchMovieGroupFragment_ViewBinding implements Unbinder {
  private SearchMovieGroupFragment target;

  @UiThread
  public SearchMovieGroupFragment_ViewBinding(SearchMovieGroupFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinearLayoutRecycle = Utils.findRequiredViewAsType(source, R.id.ll_recycle, "field 'mLinearLayoutRecycle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLinearLayoutRecycle = null;
  }
}
