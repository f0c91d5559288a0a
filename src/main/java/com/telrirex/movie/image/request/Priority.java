package com.telrirex.movie.image.request;

/**
 * Order in which queued loads run: IMAGE loads go before NORMAL ones.
 */
public enum Priority {
    NORMAL,
    IMAGE
}
