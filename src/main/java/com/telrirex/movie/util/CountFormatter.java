/*
 * Turns a count into short display text by dividing by a thousand or a million and passing the
 * quotient to a format string resource; the String overload parses the text and reuses the int
 * version.
 */
package com.telrirex.movie.util;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

/**
 * 用于将数字转成百万/千等形式
 */

public class CountFormatter {
    public static String formatCount(int originalCount) {
        String count;
        // Both bounds are strict: 1000000 still goes to the thousand branch as 1000.0, and 1000 is
        // shown as plain "1000". Example: 1500 passes 1.5 to the Kunit string.
        if (originalCount > 1000000) { // 100万
            double millionCount = originalCount / 1000000.0d;
            count = MovieApp.getInstance().getString(R.string.Munit, millionCount);
        } else if (originalCount > 1000) {//大于1千
            double thousandCount = originalCount / 1000.0d;
            count = MovieApp.getInstance().getString(R.string.Kunit, thousandCount);
        } else {
            count = String.valueOf(originalCount);
        }
        return count;
    }

    /** Same for a count kept as text; text that is not a number counts as 0. */
    public static String formatCount(String originalCount) {
        try {
            return formatCount(Integer.parseInt(originalCount == null ? "" : originalCount.trim()));
        } catch (NumberFormatException e) {
            return formatCount(0);
        }
    }
}
