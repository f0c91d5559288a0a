/*
 * Attaches a LoadingViewHolder's container, progress indicator and status text views by id in the
 * row view, and unbind nulls all three and the target.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleProgressView;

public class KStarOriginalRelativeMovieAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalRelativeMovieAdapter.LoadingViewHolder target;

  @UiThread
  public KStarOriginalRelativeMovieAdapter$LoadingViewHolder_ViewBinding(KStarOriginalRelativeMovieAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    // The requested class must match the view declared under circle_progress in the layout, or the
    // lookup throws while the holder is being constructed.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text_loading_status, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalRelativeMovieAdapter.LoadingViewHolder target = this.target;
    // A second unbind fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLoading = null;
    target.mCircleProgress = null;
    target.mText = null;
  }
}
