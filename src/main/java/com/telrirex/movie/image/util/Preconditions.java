package com.telrirex.movie.image.util;

/**
 * Argument checks in the style of Guava's Preconditions.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns reference, or throws a NullPointerException with message when it is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
