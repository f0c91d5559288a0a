/*
 * Adapts a reply fragment's forward-comment callback to an OriginalCommentFragment: each forwarded
 * comment is handed unchanged to that fragment's forwardComment, held from construction.
 */
package com.telrirex.movie.module.home.kstar;

import com.telrirex.movie.entity.comment.CommentEntity;

public final class KStarCommentReplyCallback implements ReplyFragment.ForwardCommentListener {

    private final OriginalCommentFragment commentFragment;

    public KStarCommentReplyCallback(OriginalCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onForwardComment(CommentEntity.DataBean comment) {
        commentFragment.forwardComment(comment);
    }


}
