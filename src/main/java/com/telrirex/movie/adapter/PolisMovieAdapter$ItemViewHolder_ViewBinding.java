/*
 * Connects a PolisMovieAdapter.ItemViewHolder to its views. The constructor finds the poster image
 * and the award and name text views by id within the source view and stores them in the holder.
 * unbind drops the holder and nulls the three fields.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PolisMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PolisMovieAdapter.ItemViewHolder target;

  @UiThread
  public PolisMovieAdapter$ItemViewHolder_ViewBinding(PolisMovieAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view there is not of the requested
    // type.
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.ic_poster, "field 'mPoster'", ImageView.class);
    target.mAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mAward'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolisMovieAdapter.ItemViewHolder target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoster = null;
    target.mAward = null;
    target.mName = null;
  }
}
