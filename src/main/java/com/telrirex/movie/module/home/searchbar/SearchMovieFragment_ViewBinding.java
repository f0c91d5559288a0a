/*
 * Attaches SearchMovieFragment's switch and recycler view fields to views in an inflated layout,
 * and detaches them again. The constructor finds each required view by id with a type check.
 * unbind nulls its own target first, so a second call throws, then clears both fields so the
 * fragment stops referencing the views.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.suke.widget.SwitchButton;

public class SearchMovieFragment_ViewBinding implements Unbinder {
  private SearchMovieFragment target;

  @UiThread
  public SearchMovieFragment_ViewBinding(SearchMovieFragment target, View source) {
    this.target = target;

    target.mIsOriginal = Utils.findRequiredViewAsType(source, R.id.switch_button_fragment, "field 'mIsOriginal'", SwitchButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIsOriginal = null;
    target.mRecyclerView = null;
  }
}
