/*
 * Looks up the header fragment's views by id in the source view and stores them in the fragment's
 * fields. It also attaches debounced listeners to the clickable views. Each clickable view is kept
 * in a private field of its own so that unbind can detach its listener. unbind nulls every field
 * the constructor set, and it may run only once per binding.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/**
 * Binds the header fragment's views and sends clicks on nine of them to target.onClick, which
 * tells them apart by the clicked view.
 */
public final class MovieDetailHeaderFragment_ViewBinding implements Unbinder {
  private MovieDetailHeaderFragment target;

  /**
   * Each view* field is read only by unbind, to remove the listener set on that view; fields bound
   * without a listener need no such copy.
   */
  private View viewCoverImage;

  private View viewLikeBtn;

  private View viewIntroText;

  private View viewSeenText;

  private View viewOriginalText;

  private View viewRecommendReason;

  private View viewSourceImage;

  private View viewIntroButton;

  private View viewBigImageContainer;

  @UiThread
  public MovieDetailHeaderFragment_ViewBinding(final MovieDetailHeaderFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable: views that need both a field and a listener are first found
    // untyped, then cast, so the same instance can receive the listener.
    View view;
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_cover, "field 'mCoverImage'", ImageView.class);
    // The cover is the poster drawn in the header; onClick hands its touch to the activity, which
    // opens the poster viewer.
    viewCoverImage = target.mCoverImage;
    // The debouncing listener drops a tap that arrives while an earlier click is still pending, so
    // quick repeated taps reach onClick once.
    viewCoverImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMovieNameText = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mMovieNameText'", TextView.class);
    target.mEnglishNameText = Utils.findRequiredViewAsType(source, R.id.tv_movie_name_english, "field 'mEnglishNameText'", TextView.class);
    // The description names both the field and the method so the error thrown for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.tb_movie_lollipop, "field 'mLikeBtn' and method 'onClick'");
    // castView throws if the view with this id is not a ToggleButton.
    target.mLikeBtn = Utils.castView(view, R.id.tb_movie_lollipop, "field 'mLikeBtn'", ToggleButton.class);
    viewLikeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.tv_map_country, "field 'mAreaText'", TextView.class);
    target.mRecommenderView = Utils.findRequiredViewAsType(source, R.id.rv_recommender, "field 'mRecommenderView'", RecyclerView.class);
    target.mTagsView = Utils.findRequiredViewAsType(source, R.id.rv_movie_tag, "field 'mTagsView'", RecyclerView.class);
    // The same pattern repeats below for each clickable view: find, cast into the field, remember
    // the view for unbind, then attach a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tv_movie_abstract, "field 'mIntroText' and method 'onClick'");
    target.mIntroText = Utils.castView(view, R.id.tv_movie_abstract, "field 'mIntroText'", TextView.class);
    viewIntroText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommender_watched, "field 'mSeenText' and method 'onClick'");
    target.mSeenText = Utils.castView(view, R.id.tv_recommender_watched, "field 'mSeenText'", TextView.class);
    viewSeenText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_movie_original_name, "field 'mOriginalText' and method 'onClick'");
    target.mOriginalText = Utils.castView(view, R.id.tv_movie_original_name, "field 'mOriginalText'", TextView.class);
    viewOriginalText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecommenderCountText = Utils.findRequiredViewAsType(source, R.id.tv_recommender_collected, "field 'mRecommenderCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_lollipop, "field 'mRecommendReasonImage' and method 'onClick'");
    target.mRecommendReasonImage = Utils.castView(view, R.id.ic_lollipop, "field 'mRecommendReasonImage'", TextView.class);
    viewRecommendReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recommender_avatar, "field 'mSourceImage' and method 'onClick'");
    target.mSourceImage = Utils.castView(view, R.id.iv_recommender_avatar, "field 'mSourceImage'", ImageView.class);
    viewSourceImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views from here to mScoreCountLayout are bound without listeners, so they need no copy for
    // unbind.
    target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'mLayoutScore'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.mViewScore = Utils.findRequiredView(source, R.id.view_score, "field 'mViewScore'");
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvScoreCount = Utils.findRequiredViewAsType(source, R.id.tv_score_count, "field 'mTvScoreCount'", TextView.class);
    target.mScoreCountLayout = Utils.findRequiredViewAsType(source, R.id.score_count_layout, "field 'mScoreCountLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_movie_abstract_detail, "field 'mIntroButton' and method 'onClick'");
    target.mIntroButton = Utils.castView(view, R.id.tv_movie_abstract_detail, "field 'mIntroButton'", ImageView.class);
    viewIntroButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This container has no field in the fragment; it is looked up only to receive a click
    // listener, so viewBigImageContainer is its only reference.
    view = Utils.findRequiredView(source, R.id.rl_big_image_detail_container, "method 'onClick'");
    viewBigImageContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MovieDetailHeaderFragment target = this.target;
    // The local copy keeps the fragment reachable for the clearing below after this.target is
    // nulled; that nulling is also what makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to this view hierarchy once it
    // is unbound.
    target.bgView = null;
    target.mCoverImage = null;
    target.mMovieNameText = null;
    target.mEnglishNameText = null;
    target.mLikeBtn = null;
    target.mAreaText = null;
    target.mRecommenderView = null;
    target.mTagsView = null;
    target.mIntroText = null;
    target.mSeenText = null;
    target.mOriginalText = null;
    target.mRecommenderCountText = null;
    target.mRecommendReasonImage = null;
    target.mSourceImage = null;
    target.mLayoutScore = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.mViewScore = null;
    target.mTvScore = null;
    target.mTvScoreCount = null;
    target.mScoreCountLayout = null;
    target.mIntroButton = null;

    // Each anonymous listener captures the final target, so removing the listeners breaks the path
    // from these views back to the fragment.
    viewCoverImage.setOnClickListener(null);
    viewCoverImage = null;
    viewLikeBtn.setOnClickListener(null);
    viewLikeBtn = null;
    viewIntroText.setOnClickListener(null);
    viewIntroText = null;
    viewSeenText.setOnClickListener(null);
    viewSeenText = null;
    viewOriginalText.setOnClickListener(null);
    viewOriginalText = null;
    viewRecommendReason.setOnClickListener(null);
    viewRecommendReason = null;
    viewSourceImage.setOnClickListener(null);
    viewSourceImage = null;
    viewIntroButton.setOnClickListener(null);
    viewIntroButton = null;
    viewBigImageContainer.setOnClickListener(null);
    viewBigImageContainer = null;
  }
}
