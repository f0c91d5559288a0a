package com.telrirex.movie.module.home.kstar;

/**
 * Stateless singleton; reuse INSTANCE, since the private constructor blocks new instances.
 */
public final class KStarEmptyReplyCallback implements ReplyFragment.ReplyEmptyCallback {
    public static final KStarEmptyReplyCallback INSTANCE = new KStarEmptyReplyCallback();

    private KStarEmptyReplyCallback() {
    }
}
