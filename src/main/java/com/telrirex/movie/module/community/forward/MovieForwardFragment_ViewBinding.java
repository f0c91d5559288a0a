/*
 * Connects each bound field of MovieForwardFragment to a view inside the inflated layout and
 * releases those references again. The constructor looks up fifteen views by id and assigns them,
 * and unbind sets the same fields back to null. A field added to the fragment needs a line in both
 * places.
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

public class MovieForwardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; null once unbind has run.
   */
  private MovieForwardFragment target;

  @UiThread
  public MovieForwardFragment_ViewBinding(MovieForwardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class,
    // throwing if the view is absent or of another type; the quoted field name goes into that
    // error message.
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mMovieName'", TextView.class);
    target.mMovieIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mMovieIntro'", TextView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.layout_original, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'mScoreLayout'", LinearLayout.class);
    target.mScoreStory = Utils.findRequiredViewAsType(source, R.id.score_story, "field 'mScoreStory'", TextView.class);
    target.mScorePerform = Utils.findRequiredViewAsType(source, R.id.score_perform, "field 'mScorePerform'", TextView.class);
    target.mScoreBgm = Utils.findRequiredViewAsType(source, R.id.score_bgm, "field 'mScoreBgm'", TextView.class);
    target.mScoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'mScoreArt'", TextView.class);
    target.mLayoutWantSeen = Utils.findRequiredViewAsType(source, R.id.layout_want_to_see, "field 'mLayoutWantSeen'", RelativeLayout.class);
    target.mLayoutIWantSeen = Utils.findRequiredViewAsType(source, R.id.layout_want_to_see_ed, "field 'mLayoutIWantSeen'", RelativeLayout.class);
    target.mImgISeen = Utils.findRequiredViewAsType(source, R.id.img_watched, "field 'mImgISeen'", ImageView.class);
    target.mRecommendText = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mRecommendText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind fails with IllegalStateException
    // instead of clearing twice. The view fields are nulled so the fragment no longer holds the
    // destroyed views.
    MovieForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
