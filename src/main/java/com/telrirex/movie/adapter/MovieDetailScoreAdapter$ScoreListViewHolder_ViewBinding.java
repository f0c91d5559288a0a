/*
 * Binds the 14 views of one row in the comment list that MovieDetailScoreAdapter shows in mode 2,
 * and releases them on unbind. Unlike the other holder bindings it implements Unbinder directly,
 * since ScoreListViewHolder does not extend the rating holder. The constructor stores the holder
 * and fills its fields by id. unbind throws on a second call and otherwise nulls the same fields.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class MovieDetailScoreAdapter$ScoreListViewHolder_ViewBinding implements Unbinder {
  private MovieDetailScoreAdapter.ScoreListViewHolder target;

  @UiThread
  public MovieDetailScoreAdapter$ScoreListViewHolder_ViewBinding(
      MovieDetailScoreAdapter.ScoreListViewHolder target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.scoreStory = Utils.findRequiredViewAsType(source, R.id.score_story, "field 'scoreStory'", TextView.class);
    target.scorePerform = Utils.findRequiredViewAsType(source, R.id.score_perform, "field 'scorePerform'", TextView.class);
    target.scoreBgm = Utils.findRequiredViewAsType(source, R.id.score_bgm, "field 'scoreBgm'", TextView.class);
    target.scoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'scoreArt'", TextView.class);
    // The field is named tvComment, but it is bound to the comment_text id, the same id the
    // own-comment holder uses for commentText.
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'tvComment'", ExpandTextView.class);
    target.forwardNum = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'forwardNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.fabulousNum = Utils.findRequiredViewAsType(source, R.id.fabulous_num, "field 'fabulousNum'", TextView.class);
    // Looked up as a plain View with no cast, so a widget of any type with this id is accepted;
    // the adapter only toggles its visibility.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailScoreAdapter.ScoreListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.tvTitle = null;
    target.imgAvatar = null;
    target.tvNickName = null;
    target.tvCommentTime = null;
    target.scoreStory = null;
    target.scorePerform = null;
    target.scoreBgm = null;
    target.scoreArt = null;
    target.tvComment = null;
    target.forwardNum = null;
    target.commentNum = null;
    target.fabulousNum = null;
    target.dividerView = null;
  }
}
