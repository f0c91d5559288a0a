/*
 * Attaches the views of one celebrity-movie row to the fields of CelMovieAdapter.ItemViewHolder
 * and detaches them again. The constructor looks up each of the eleven views by id in the inflated
 * row and stores it in the matching holder field. unbind then nulls those same fields. The target
 * reference is the shared state: it is set once at construction and cleared by the first unbind,
 * so unbind can succeed only once per binding.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.HorizontalRecyclerView;

public class CelMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind, which is how a second unbind is detected.
   */
  private CelMovieAdapter.ItemViewHolder target;

  @UiThread
  public CelMovieAdapter$ItemViewHolder_ViewBinding(CelMovieAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes findRequiredView or
    // findRequiredViewAsType throw, with the quoted field name in the message.
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.cel_movie_group, "field 'groupLayout'", ConstraintLayout.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'year'", TextView.class);
    target.groupLine = Utils.findRequiredView(source, R.id.cel_movie_group_line_v, "field 'groupLine'");
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.cel_movie_expand_l, "field 'expandLayout'", LinearLayout.class);
    target.awardRv = Utils.findRequiredViewAsType(source, R.id.cel_movie_expand_award, "field 'awardRv'", RecyclerView.class);
    target.movieListLine = Utils.findRequiredView(source, R.id.cel_movie_movie_list_line, "field 'movieListLine'");
    target.movieListLayout = Utils.findRequiredViewAsType(source, R.id.cel_movie_movie_list_layout, "field 'movieListLayout'", ConstraintLayout.class);
    target.dividerView = Utils.findRequiredView(source, R.id.cel_movie_expand_h_divider, "field 'dividerView'");
    target.movieListRv = Utils.findRequiredViewAsType(source, R.id.cel_movie_movie_list_rv, "field 'movieListRv'", HorizontalRecyclerView.class);
    target.awardListRv = Utils.findRequiredViewAsType(source, R.id.cel_movie_award_rv, "field 'awardListRv'", RecyclerView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.cel_movie_item_divider, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CelMovieAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the holder once unbind has
    // started.
    this.target = null;

    target.groupLayout = null;
    target.year = null;
    target.groupLine = null;
    target.expandLayout = null;
    target.awardRv = null;
    target.movieListLine = null;
    target.movieListLayout = null;
    target.dividerView = null;
    target.movieListRv = null;
    target.awardListRv = null;
    target.dividerLine = null;
  }
}
