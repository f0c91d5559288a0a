/*
 * Binds the three extra views of the rating-form holder, which are the comment editor, its count
 * label and the submit button. This happens after the parent binding has filled the shared rating
 * views. On unbind these three fields are cleared first, and then the call is passed on to the
 * parent.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.edittext.RichEditText;

public class MovieDetailScoreAdapter$ScoreJudgeViewHolder_ViewBinding extends MovieDetailScoreAdapter$MyScoreNoCommentViewHolder_ViewBinding {
  private MovieDetailScoreAdapter.ScoreJudgeViewHolder target;

  @UiThread
  public MovieDetailScoreAdapter$ScoreJudgeViewHolder_ViewBinding(
      MovieDetailScoreAdapter.ScoreJudgeViewHolder target, View source) {
    // The parent looks up all 48 shared ids, so the rating-form layout must contain them as well.
    super(target, source);

    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", RichEditText.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    MovieDetailScoreAdapter.ScoreJudgeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.tvCommentCount = null;
    target.btnSubmit = null;

    super.unbind();
  }
}
