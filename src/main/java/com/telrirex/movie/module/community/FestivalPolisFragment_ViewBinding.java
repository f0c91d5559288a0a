/*
 * Sets FestivalPolisFragment's view fields from its inflated layout and sends clicks on the
 * summary, the fold icon and the previous button to the fragment's onClick. Construction fails if
 * any of these ids is missing. unbind clears the fields and listeners once, and a second call
 * throws.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.HorizontalRecyclerView;

public class FestivalPolisFragment_ViewBinding implements Unbinder {
  private FestivalPolisFragment target;

  /**
   * The saved views let unbind remove listeners after the fragment's fields are nulled. The
   * previous button has no fragment field, so viewPrevious is its only reference.
   */
  private View viewTvSummary;

  private View viewImgFold;

  private View viewPrevious;

  @UiThread
  public FestivalPolisFragment_ViewBinding(final FestivalPolisFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    target.mTvFestivalName = Utils.findRequiredViewAsType(source, R.id.tv_festival_name, "field 'mTvFestivalName'", TextView.class);
    target.mTvForeignName = Utils.findRequiredViewAsType(source, R.id.tv_foreign_name, "field 'mTvForeignName'", TextView.class);
    target.mTvFoundedTime = Utils.findRequiredViewAsType(source, R.id.tv_founded_time, "field 'mTvFoundedTime'", TextView.class);
    target.mTvVenue = Utils.findRequiredViewAsType(source, R.id.tv_venue, "field 'mTvVenue'", TextView.class);
    target.mTvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mTvAward'", TextView.class);
    // The summary and the fold icon each get a field and a listener, and both lead to the same
    // onClick case that toggles folding.
    view = Utils.findRequiredView(source, R.id.tv_summary, "field 'mTvSummary' and method 'onClick'");
    target.mTvSummary = Utils.castView(view, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    viewTvSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fold, "field 'mImgFold' and method 'onClick'");
    target.mImgFold = Utils.castView(view, R.id.img_fold, "field 'mImgFold'", ImageView.class);
    viewImgFold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", TextView.class);
    target.mMovieRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewMovie, "field 'mMovieRecyclerView'", HorizontalRecyclerView.class);
    target.mCelebrityRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewCelebrity, "field 'mCelebrityRecyclerView'", HorizontalRecyclerView.class);
    target.mNominateRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewNominate, "field 'mNominateRecyclerView'", HorizontalRecyclerView.class);
    target.movieTitleLayout = Utils.findRequiredViewAsType(source, R.id.movie_title_layout, "field 'movieTitleLayout'", FrameLayout.class);
    target.celebrityTitleLayout = Utils.findRequiredViewAsType(source, R.id.celebrity_title_layout, "field 'celebrityTitleLayout'", FrameLayout.class);
    // Listener only: onClick forwards this view's clicks to the host's PreviousClickListener.
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onClick'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads the target into a local and nulls this.target first, so a repeated call throws. It then
   * clears the fourteen fields and removes the three listeners through the saved views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FestivalPolisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvFestivalName = null;
    target.mTvForeignName = null;
    target.mTvFoundedTime = null;
    target.mTvVenue = null;
    target.mTvAward = null;
    target.mTvSummary = null;
    target.mImgFold = null;
    target.mTvCurrentNum = null;
    target.mMovieRecyclerView = null;
    target.mCelebrityRecyclerView = null;
    target.mNominateRecyclerView = null;
    target.movieTitleLayout = null;
    target.celebrityTitleLayout = null;

    viewTvSummary.setOnClickListener(null);
    viewTvSummary = null;
    viewImgFold.setOnClickListener(null);
    viewImgFold = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
  }
}
