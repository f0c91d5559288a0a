package com.telrirex.movie.util;

import java.io.UnsupportedEncodingException;

/**
 * Text length as the app counts it: GBK bytes, so a Chinese character counts 2 and ASCII 1. The
 * counters show half of it, rounded up.
 */
public class TextLengthUtils {

    private static final String CHARSET = "gbk";

    private TextLengthUtils() {
    }

    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return text.getBytes(CHARSET).length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }

    /** The count shown to the user for a byte length: 2 bytes make one. */
    public static int toDisplayLength(int byteLength) {
        return (byteLength + 1) / 2;
    }

    /** The longest start of text whose byte length does not exceed maxBytes. */
    public static String truncate(String text, int maxBytes) {
        StringBuilder builder = new StringBuilder();
        int length = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            int size = getTextLength(ch);
            if (length + size > maxBytes) {
                break;
            }
            builder.append(ch);
            length += size;
            i += Character.charCount(cp);
        }
        return builder.toString();
    }
}
