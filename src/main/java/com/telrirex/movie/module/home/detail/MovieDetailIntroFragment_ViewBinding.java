/*
 * Connects the intro fragment's award container and award list fields to their views in the
 * inflated layout, and nulls them on unbind.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class MovieDetailIntroFragment_ViewBinding implements Unbinder {
  private MovieDetailIntroFragment target;

  @UiThread
  public MovieDetailIntroFragment_ViewBinding(MovieDetailIntroFragment target, View source) {
    this.target = target;

    target.mAwardLayout = Utils.findRequiredViewAsType(source, R.id.layout_award, "field 'mAwardLayout'", FrameLayout.class);
    // Each lookup throws if the view is missing or has a different type, so both ids must exist in
    // the layout that was passed in.
    target.mAwardsView = Utils.findRequiredViewAsType(source, R.id.rv_award, "field 'mAwardsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MovieDetailIntroFragment target = this.target;
    // this.target is nulled just below, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAwardLayout = null;
    target.mAwardsView = null;
  }
}
