/*
 * Adapts ReplyFragment's forward-comment callback onto CommentReplyActivity by passing each
 * forwarded comment straight to the activity's forwardComment method.
 */
package com.telrirex.movie.module.account.message;

import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.home.kstar.ReplyFragment;

public final class CommentReplyCallback implements ReplyFragment.ForwardCommentListener {
	private final CommentReplyActivity activity;

	public CommentReplyCallback(CommentReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onForwardComment(CommentEntity.DataBean comment) {
		activity.forwardComment(comment);
	}
}
