/*
 * Binds the views that a MovieDetailScoreAdapter.MyScoreViewHolder adds on top of the no-comment
 * holder: commenter avatar, nickname and time, four score labels, comment text, forward, reply and
 * like counters, and the item container. The super constructor first fills the 48 shared rating
 * views, then this class fills 16 more. unbind runs in the opposite order, clearing its own fields
 * before calling the parent's unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class MovieDetailScoreAdapter$MyScoreViewHolder_ViewBinding extends MovieDetailScoreAdapter$MyScoreNoCommentViewHolder_ViewBinding {
  /**
   * A reference to the holder kept apart from the parent's private one, so each level tracks its
   * own cleared state.
   */
  private MovieDetailScoreAdapter.MyScoreViewHolder target;

  @UiThread
  public MovieDetailScoreAdapter$MyScoreViewHolder_ViewBinding(
      MovieDetailScoreAdapter.MyScoreViewHolder target, View source) {
    // Fills the parent-declared fields, so the layout used with this holder must also contain
    // every rating dot id.
    super(target, source);

    this.target = target;

    // MyScoreViewHolder declares its own imgStory, imgPerformance, imgBgm and imgArt, which hide
    // the parent's fields of the same names. These lines fill the subclass copies with the same
    // views, found by the same ids, that the parent binding stored in the hidden fields.
    target.imgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'imgStory'", ImageView.class);
    target.imgPerformance = Utils.findRequiredViewAsType(source, R.id.img_performance, "field 'imgPerformance'", ImageView.class);
    target.imgBgm = Utils.findRequiredViewAsType(source, R.id.img_bgm, "field 'imgBgm'", ImageView.class);
    target.imgArt = Utils.findRequiredViewAsType(source, R.id.img_art, "field 'imgArt'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.scoreStory = Utils.findRequiredViewAsType(source, R.id.score_story, "field 'scoreStory'", TextView.class);
    target.scorePerform = Utils.findRequiredViewAsType(source, R.id.score_perform, "field 'scorePerform'", TextView.class);
    target.scoreBgm = Utils.findRequiredViewAsType(source, R.id.score_bgm, "field 'scoreBgm'", TextView.class);
    target.scoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'scoreArt'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", ExpandTextView.class);
    target.forwardNum = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'forwardNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.fabulousNum = Utils.findRequiredViewAsType(source, R.id.fabulous_num, "field 'fabulousNum'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MovieDetailScoreAdapter.MyScoreViewHolder target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws without reaching the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStory = null;
    target.imgPerformance = null;
    target.imgBgm = null;
    target.imgArt = null;
    target.imgAvatar = null;
    target.tvNickName = null;
    target.tvCommentTime = null;
    target.scoreStory = null;
    target.scorePerform = null;
    target.scoreBgm = null;
    target.scoreArt = null;
    target.commentText = null;
    target.forwardNum = null;
    target.commentNum = null;
    target.fabulousNum = null;
    target.itemLayout = null;

    // Last step, as the parent's @CallSuper requires, so the shared rating-view fields are cleared
    // too.
    super.unbind();
  }
}
