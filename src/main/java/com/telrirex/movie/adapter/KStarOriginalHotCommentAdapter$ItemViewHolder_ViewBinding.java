/*
 * Fills each view field of a comment-row ItemViewHolder with the child view that has the matching
 * id under the given source view, and clears those fields again on unbind. The constructor looks
 * up nineteen views. Each one goes through Utils.findRequiredViewAsType, which checks the view
 * against the field's type, except the divider, which uses findRequiredView. The quoted string
 * names the field in the exception raised when a view is missing or has the wrong type. unbind
 * works only once: it drops its holder reference first, so a second call finds null and throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class KStarOriginalHotCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding filled. It is null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private KStarOriginalHotCommentAdapter.ItemViewHolder holder;

    @UiThread
    public KStarOriginalHotCommentAdapter$ItemViewHolder_ViewBinding(KStarOriginalHotCommentAdapter.ItemViewHolder target, View source) {
        this.holder = target;
        // All lookups search under source, so every id must exist in the inflated row layout. A
        // missing id stops construction with an exception that names the field.
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", ExpandTextView.class);
        target.mTogLike = Utils.findRequiredViewAsType(source, R.id.toggle_like_img, "field 'mTogLike'", ImageView.class);
        target.mImgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'mImgForward'", ImageView.class);
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNum'", TextView.class);
        target.mForwardNum = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'mForwardNum'", TextView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num_bt, "field 'mCommentNum'", TextView.class);
        target.mCantainerForward = Utils.findRequiredViewAsType(source, R.id.cantainer_forward, "field 'mCantainerForward'", LinearLayout.class);
        target.mCantainerReply = Utils.findRequiredViewAsType(source, R.id.cantainer_reply, "field 'mCantainerReply'", LinearLayout.class);
        target.mTopComment = Utils.findRequiredViewAsType(source, R.id.top_comment, "field 'mTopComment'", TextView.class);
        // The divider field is a plain View, so it is looked up with no type check.
        target.mViewLine = Utils.findRequiredView(source, R.id.viewline, "field 'mViewLine'");
        // The score ids do not match the field names: story reads score_base, performance reads
        // score_action, and bgm reads score_music. Only art matches its own id.
        target.scoreStory = Utils.findRequiredViewAsType(source, R.id.score_base, "field 'scoreStory'", TextView.class);
        target.scorePerform = Utils.findRequiredViewAsType(source, R.id.score_action, "field 'scorePerform'", TextView.class);
        target.scoreBgm = Utils.findRequiredViewAsType(source, R.id.score_music, "field 'scoreBgm'", TextView.class);
        target.scoreArt = Utils.findRequiredViewAsType(source, R.id.score_art, "field 'scoreArt'", TextView.class);
        target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KStarOriginalHotCommentAdapter.ItemViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so that any later unbind call fails the null
        // check above instead of nulling twice.
        this.holder = null;
        // After this point every bound field is null, and code must not read them until the holder
        // is bound again.
        holder.mUserAvatar = null;
        holder.mUserName = null;
        holder.mCommentTime = null;
        holder.mCommentContent = null;
        holder.mTogLike = null;
        holder.mImgForward = null;
        holder.mImgComment = null;
        holder.mLikeNum = null;
        holder.mForwardNum = null;
        holder.mCommentNum = null;
        holder.mCantainerForward = null;
        holder.mCantainerReply = null;
        holder.mTopComment = null;
        holder.mViewLine = null;
        holder.scoreStory = null;
        holder.scorePerform = null;
        holder.scoreBgm = null;
        holder.scoreArt = null;
        holder.layoutScore = null;
    }
}
