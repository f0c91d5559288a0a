/*
 * Binds the recommend fragment's intro label and recommend list by view id, and routes clicks on
 * the label through ButterKnife's DebouncingOnClickListener to the fragment's onClick. unbind
 * clears both fields and the click listener; a second call throws IllegalStateException.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class MovieDetailRecommendReasonFragment_ViewBinding implements Unbinder {
  private MovieDetailRecommendReasonFragment target;

  private View introLabelView;

  @UiThread
  public MovieDetailRecommendReasonFragment_ViewBinding(
      final MovieDetailRecommendReasonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if label_intro is absent. The same view is kept so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.label_intro, "field 'mIntroLabel' and method 'onClick'");
    target.mIntroLabel = Utils.castView(view, R.id.label_intro, "field 'mIntroLabel'", ImageView.class);
    introLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecommendRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MovieDetailRecommendReasonFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntroLabel = null;
    target.mRecommendRecyclerView = null;

    introLabelView.setOnClickListener(null);
    introLabelView = null;
  }
}
