/*
 * Stateless shared load-comment listener that ignores every call, for places where a reply
 * fragment needs a listener but nothing should happen.
 */
package com.telrirex.movie.module.home.kstar;

public final class KStarEmptyReplyCallback implements ReplyFragment.LoadCommentListener {
    public static final KStarEmptyReplyCallback INSTANCE = new KStarEmptyReplyCallback();

    private KStarEmptyReplyCallback() {
    }

    @Override
    public void onLoadComment(int commentId, String nickName, int blackTypeToTa, int blackTypeToMe) {
    }
}
