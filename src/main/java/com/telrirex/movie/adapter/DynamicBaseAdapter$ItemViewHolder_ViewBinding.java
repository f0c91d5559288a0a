/*
 * Looks up each annotated view of DynamicBaseAdapter.ItemViewHolder in an inflated row layout,
 * stores it in the holder's fields, and clears those fields again on unbind. The constructor does
 * every lookup at once from the given source view, and unbind reverses them field by field. The
 * binder keeps the holder in target, and a null target marks a binder that has already been
 * unbound, so unbind works once per constructor call.
 */
package com.telrirex.movie.adapter;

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

public class DynamicBaseAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binder fills. It is set in the constructor and nulled by the first
   * unbind, which is how a later unbind call detects that the bindings are already cleared.
   */
  private DynamicBaseAdapter.ItemViewHolder target;

  /**
   * Runs on the UI thread because it reads the view tree. Each findRequiredView variant throws
   * when its id is absent from source, and the quoted description names the holder field in that
   * error. The row layout must therefore contain all 24 ids below, and each must be of the stated
   * class.
   */
  @UiThread
  public DynamicBaseAdapter$ItemViewHolder_ViewBinding(DynamicBaseAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'mTvPublisher'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mTvPublishTime2 = Utils.findRequiredViewAsType(source, R.id.tv_publish_time2, "field 'mTvPublishTime2'", TextView.class);
    target.mTvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'mTvShareText'", TextView.class);
    target.mTvPublishContent = Utils.findRequiredViewAsType(source, R.id.tv_publish_content, "field 'mTvPublishContent'", ExpandTextView.class);
    target.mTvForwardNum = Utils.findRequiredViewAsType(source, R.id.tv_forward_num, "field 'mTvForwardNum'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mImgOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImgOptions'", LinearLayout.class);
    target.mBtnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'mBtnAttention'", TextView.class);
    target.mLayoutShareItemView = Utils.findRequiredViewAsType(source, R.id.layout_share_item_view, "field 'mLayoutShareItemView'", FrameLayout.class);
    target.mTvAtMeTime = Utils.findRequiredViewAsType(source, R.id.tv_at_me_time, "field 'mTvAtMeTime'", TextView.class);
    target.mLayoutDynamicTitle = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_title, "field 'mLayoutDynamicTitle'", RelativeLayout.class);
    target.mForwardContent = Utils.findRequiredViewAsType(source, R.id.forward_content, "field 'mForwardContent'", ExpandTextView.class);
    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
    // mDivider and mHomePageDivider are declared as plain View, so the untyped lookup is used and
    // no cast is needed.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mHomePageDivider = Utils.findRequiredView(source, R.id.home_page_divider, "field 'mHomePageDivider'");
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'mScoreLayout'", LinearLayout.class);
    target.mScoreStory = Utils.findRequiredViewAsType(source, R.id.score_story, "field 'mScoreStory'", TextView.class);
    target.mScorePerform = Utils.findRequiredViewAsType(source, R.id.score_perform, "field 'mScorePerform'", TextView.class);
    target.mScoreBgm = Utils.findRequiredViewAsType(source, R.id.score_bgm, "field 'mScoreBgm'", TextView.class);
    target.mScoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'mScoreArt'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException instead of doing nothing, so callers must unbind
   * exactly once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicBaseAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before the fields are reset, so a repeated call hits the
    // null check above.
    this.target = null;

    // Resets the same fields the constructor set, so the holder no longer references the row's
    // views. mLayoutActions has no @BindView, so it is neither looked up in the constructor nor
    // cleared here.
    target.container = null;
    target.mImgAvatar = null;
    target.mTvPublisher = null;
    target.mTvPublishTime = null;
    target.mTvPublishTime2 = null;
    target.mTvShareText = null;
    target.mTvPublishContent = null;
    target.mTvForwardNum = null;
    target.mTvCommentNum = null;
    target.mTvLikeNum = null;
    target.mImgOptions = null;
    target.mBtnAttention = null;
    target.mLayoutShareItemView = null;
    target.mTvAtMeTime = null;
    target.mLayoutDynamicTitle = null;
    target.mForwardContent = null;
    target.mLayoutAvatar = null;
    target.mDivider = null;
    target.mHomePageDivider = null;
    target.mScoreLayout = null;
    target.mScoreStory = null;
    target.mScorePerform = null;
    target.mScoreBgm = null;
    target.mScoreArt = null;
  }
}
