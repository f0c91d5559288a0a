/*
 * Attaches a MovieDetailStillFragment to its views with ButterKnife. The constructor finds the
 * section layout, the still list and the label for all stills in the root view, and stores them on
 * the fragment. It also connects the btn_add_still view to the fragment's onClick, which opens the
 * add-still screen for the movie. unbind nulls those three fields and removes the click listener.
 * It throws IllegalStateException if called again after the bindings are cleared.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieDetailStillFragment_ViewBinding implements Unbinder {

  private MovieDetailStillFragment target;

  /**
   * Kept only so unbind can take off the listener set on the add button.
   */
  private View addStillView;

  @UiThread
  public MovieDetailStillFragment_ViewBinding(final MovieDetailStillFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutStill = Utils.findRequiredViewAsType(source, R.id.layout_still, "field 'mLayoutStill'", LinearLayout.class);
    target.mDetailStillRecycler = Utils.findRequiredViewAsType(source, R.id.still_listview, "field 'mDetailStillRecycler'", RecyclerView.class);
    target.mDetailStillTxt = Utils.findRequiredViewAsType(source, R.id.movie_still_more, "field 'mDetailStillTxt'", TextView.class);
    // The description string names the target method and is used in the error raised when
    // btn_add_still is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_add_still, "method 'onClick'");
    addStillView = view;
    // Clicks go through a debouncing listener, so quick repeated taps do not open the add screen
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailStillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutStill = null;
    target.mDetailStillRecycler = null;
    target.mDetailStillTxt = null;

    addStillView.setOnClickListener(null);
    addStillView = null;
  }
}
