package com.telrirex.movie.module.home.kstar;

public final class KStarCommentReplyCallback implements ReplyFragment.ReplyCommentCallback {

    /**
     * Holds the fragment passed in at construction; the reference is never reassigned.
     */
    private final OriginalCommentFragment commentFragment;

    public KStarCommentReplyCallback(OriginalCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }


}
