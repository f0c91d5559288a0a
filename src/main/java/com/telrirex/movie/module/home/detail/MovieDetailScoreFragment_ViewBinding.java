/*
 * Binds a MovieDetailScoreFragment to its close image and score RecyclerView with ButterKnife. The
 * constructor looks both views up in the given root view and stores them on the fragment, and
 * unbind sets them back to null. Only the first unbind call succeeds; any later call throws
 * IllegalStateException.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieDetailScoreFragment_ViewBinding implements Unbinder {

  private MovieDetailScoreFragment target;

  @UiThread
  public MovieDetailScoreFragment_ViewBinding(MovieDetailScoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is not in the
    // layout or the view has another type.
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.mScoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.score_recycler_view, "field 'mScoreRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClose = null;
    target.mScoreRecyclerView = null;
  }
}
