/*
 * Assigns the relatives fragment's six views, three carousel lists and their three cards, by view
 * id. unbind sets them back to null. findRequiredViewAsType fails if a view is missing or of
 * another type. unbind throws IllegalStateException when called a second time, because target is
 * cleared on the first call.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.telrirex.movie.R;

public final class MovieDetailRelativesFragment_ViewBinding implements Unbinder {
  private MovieDetailRelativesFragment target;

  @UiThread
  public MovieDetailRelativesFragment_ViewBinding(MovieDetailRelativesFragment target,
      View source) {
    this.target = target;

    // Each lookup pairs a view id with the field it fills, in the fragment's declared order.
    target.mCalendarRecycler = Utils.findRequiredViewAsType(source, R.id.list_calendar_detail_movies, "field 'mCalendarRecycler'", RecyclerView.class);
    target.mMoviesRecycler = Utils.findRequiredViewAsType(source, R.id.list_movie_detail_movies, "field 'mMoviesRecycler'", RecyclerView.class);
    target.mMovieGroupRecycler = Utils.findRequiredViewAsType(source, R.id.list_movie_detail_movie_group, "field 'mMovieGroupRecycler'", RecyclerView.class);
    target.mLayoutCalendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar_detail_movies, "field 'mLayoutCalendar'", CardView.class);
    target.mLayoutMovie = Utils.findRequiredViewAsType(source, R.id.layout_movie_detail_movies, "field 'mLayoutMovie'", CardView.class);
    target.mLayoutMovieGroup = Utils.findRequiredViewAsType(source, R.id.layout_movie_detail_movie_group, "field 'mLayoutMovieGroup'", CardView.class);
  }

  @Override
  public void unbind() {
    MovieDetailRelativesFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarRecycler = null;
    target.mMoviesRecycler = null;
    target.mMovieGroupRecycler = null;
    target.mLayoutCalendar = null;
    target.mLayoutMovie = null;
    target.mLayoutMovieGroup = null;
  }
}
