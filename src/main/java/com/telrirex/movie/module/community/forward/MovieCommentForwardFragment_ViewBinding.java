/*
 * Connects fifteen views of the movie comment forward layout to a MovieCommentForwardFragment and
 * disconnects them on unbind. The constructor looks up the comment, poster, name, intro, frame and
 * detail row, then the score row with its four labels, then the two want layouts, the seen icon
 * and the recommendation text. Each lookup uses Utils.findRequiredViewAsType, so a missing id or a
 * different view class throws while binding. unbind nulls exactly the same fields after checking
 * that it has not already run.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class MovieCommentForwardFragment_ViewBinding implements Unbinder {
  private MovieCommentForwardFragment target;

  @UiThread
  public MovieCommentForwardFragment_ViewBinding(MovieCommentForwardFragment target,
      View source) {
    // The fragment is kept so unbind can reach the same fields later. populateViews and
    // toggleWantSeen depend on every field assigned below being non-null.
    this.target = target;

    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    // The poster id here is img_cover, and the name and intro use tv_ ids, unlike the cover,
    // movie_name and movie_intro ids in the Kstar bindings. Each @BindView id in the fragment must
    // match the id used here.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mMovieName'", TextView.class);
    target.mMovieIntro = Utils.findRequiredViewAsType(source, R.id.tv_movie_intro, "field 'mMovieIntro'", TextView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.original_frame, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
    // The score row and its four labels are bound here, and populateViews shows or hides each one
    // separately.
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'mScoreLayout'", LinearLayout.class);
    target.mScoreStory = Utils.findRequiredViewAsType(source, R.id.score_story, "field 'mScoreStory'", TextView.class);
    target.mScorePerform = Utils.findRequiredViewAsType(source, R.id.score_perform, "field 'mScorePerform'", TextView.class);
    target.mScoreBgm = Utils.findRequiredViewAsType(source, R.id.score_bgm, "field 'mScoreBgm'", TextView.class);
    target.mScoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'mScoreArt'", TextView.class);
    // The want button, the wanted marker and the seen icon are the three views whose visibility
    // the fragment switches together.
    target.mLayoutWantSeen = Utils.findRequiredViewAsType(source, R.id.layout_want_seen, "field 'mLayoutWantSeen'", RelativeLayout.class);
    target.mLayoutIWantSeen = Utils.findRequiredViewAsType(source, R.id.layout_i_want_seen, "field 'mLayoutIWantSeen'", RelativeLayout.class);
    target.mImgISeen = Utils.findRequiredViewAsType(source, R.id.img_i_seen, "field 'mImgISeen'", ImageView.class);
    target.mRecommendText = Utils.findRequiredViewAsType(source, R.id.recommend_text, "field 'mRecommendText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieCommentForwardFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first leaves this binding spent, even though the fields are reset
    // afterwards.
    this.target = null;

    target.mComment = null;
    target.mCover = null;
    target.mMovieName = null;
    target.mMovieIntro = null;
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
    target.mScoreLayout = null;
    target.mScoreStory = null;
    target.mScorePerform = null;
    target.mScoreBgm = null;
    target.mScoreArt = null;
    target.mLayoutWantSeen = null;
    target.mLayoutIWantSeen = null;
    target.mImgISeen = null;
    target.mRecommendText = null;
  }
}
