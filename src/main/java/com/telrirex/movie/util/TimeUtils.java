package com.telrirex.movie.util;

import java.util.Locale;

/**
 * Time formats of the player.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** A duration in seconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
