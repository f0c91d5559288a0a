package com.telrirex.movie.module.account.message;

import com.telrirex.movie.module.home.kstar.ReplyFragment;

/**
 * Callback bound to the reply activity passed in at construction.
 */
public final class CommentReplyCallback implements ReplyFragment.ReplyCommentCallback {
	private final CommentReplyActivity activity;

	public CommentReplyCallback(CommentReplyActivity activity) {
		this.activity = activity;
	}
}
