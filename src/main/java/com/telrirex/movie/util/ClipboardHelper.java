/*
 * Copies plain text to the system clipboard, getting the ClipboardManager from the application
 * instance on first use and caching it in a static field.
 */
package com.telrirex.movie.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.telrirex.movie.MovieApp;

public class ClipboardHelper {

    /**
     * Shared by all calls and null until the first copyText.
     */
    private static ClipboardManager clipboardManager;

    private static void initClipboard(Context context) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }

    public static void copyText(CharSequence text) {
        initClipboard(MovieApp.getInstance());
        ClipData clipData = ClipData.newPlainText("simple text", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
