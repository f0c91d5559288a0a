/*
 * Wires every view of a comment row into ItemViewHolder. The constructor looks up each id under
 * the given root view and assigns the result to the matching holder field. unbind drops the target
 * and nulls the same fields, so the holder no longer references the views. Every lookup is
 * required, so the row layout must contain all of these ids with compatible view types, or
 * construction fails. The holder's own constructor reaches this class through ButterKnife.bind,
 * and the adapter reads the fields only after that.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class KStarOriginalCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; it is set to null on the first unbind, which is how a repeated unbind
   * is detected.
   */
  private KStarOriginalCommentAdapter.ItemViewHolder target;

  @UiThread
  public KStarOriginalCommentAdapter$ItemViewHolder_ViewBinding(
      KStarOriginalCommentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The description string is used only in the error message when a lookup fails; it names the
    // field that could not be filled.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
    // Cast to the app's ExpandTextView, so the comment_content view in the layout must be that
    // widget or a subclass.
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", ExpandTextView.class);
    target.mTogLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mTogLike'", ImageView.class);
    target.mImgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'mImgForward'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_reply, "field 'mImgComment'", ImageView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNum'", TextView.class);
    target.mForwardNum = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'mForwardNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
    target.mContainerForward = Utils.findRequiredViewAsType(source, R.id.container_forward, "field 'mContainerForward'", LinearLayout.class);
    target.mContainerReply = Utils.findRequiredViewAsType(source, R.id.container_reply, "field 'mContainerReply'", LinearLayout.class);
    target.mTopComment = Utils.findRequiredViewAsType(source, R.id.top_comment, "field 'mTopComment'", TextView.class);
    // The divider is looked up as a plain View with no type check; the adapter only toggles its
    // visibility.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mLayoutKstarHeader = Utils.findRequiredViewAsType(source, R.id.layout_kstar_header, "field 'mLayoutKstarHeader'", RelativeLayout.class);
    // The tv_header id feeds mKstarHeader; because the field name and the id differ, a rename must
    // change both the annotation and this line.
    target.mKstarHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mKstarHeader'", TextView.class);
    target.mTvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'mTvRankType'", TextView.class);
    target.mToMovieHeader = Utils.findRequiredViewAsType(source, R.id.tv_to_movie_header, "field 'mToMovieHeader'", TextView.class);
    target.mLayoutMovieHeader = Utils.findRequiredViewAsType(source, R.id.layout_movie_header, "field 'mLayoutMovieHeader'", LinearLayout.class);
    target.mMovieHeader = Utils.findRequiredViewAsType(source, R.id.tv_movie_header, "field 'mMovieHeader'", TextView.class);
    target.mImgRankType = Utils.findRequiredViewAsType(source, R.id.img_rank_type, "field 'mImgRankType'", ImageView.class);
    target.mLayoutRankType = Utils.findRequiredViewAsType(source, R.id.layout_rank_type, "field 'mLayoutRankType'", LinearLayout.class);
    // The four score fields and their container use names without the m prefix, and these strings
    // must match the holder's field names exactly.
    target.scoreStory = Utils.findRequiredViewAsType(source, R.id.score_story, "field 'scoreStory'", TextView.class);
    target.scorePerform = Utils.findRequiredViewAsType(source, R.id.score_perform, "field 'scorePerform'", TextView.class);
    target.scoreBgm = Utils.findRequiredViewAsType(source, R.id.score_bgm, "field 'scoreBgm'", TextView.class);
    target.scoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'scoreArt'", TextView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before nulling the fields, so a second call throws
    // IllegalStateException rather than touching a released holder.
    KStarOriginalCommentAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor; a field added there must also be
    // cleared here.
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCommentTime = null;
    target.mCommentContent = null;
    target.mTogLike = null;
    target.mImgForward = null;
    target.mImgComment = null;
    target.mLikeNum = null;
    target.mForwardNum = null;
    target.mCommentNum = null;
    target.mContainerForward = null;
    target.mContainerReply = null;
    target.mTopComment = null;
    target.mViewLine = null;
    target.mLayoutHeader = null;
    target.mLayoutKstarHeader = null;
    target.mKstarHeader = null;
    target.mTvRankType = null;
    target.mToMovieHeader = null;
    target.mLayoutMovieHeader = null;
    target.mMovieHeader = null;
    target.mImgRankType = null;
    target.mLayoutRankType = null;
    target.scoreStory = null;
    target.scorePerform = null;
    target.scoreBgm = null;
    target.scoreArt = null;
    target.layoutScore = null;
  }
}
