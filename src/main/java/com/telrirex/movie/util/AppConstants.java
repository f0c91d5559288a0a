package com.telrirex.movie.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * App-wide constants: the option lists of the long-press popups (CommentPopupWindow), colours and
 * paths. In an option list the item id is its index; an empty entry keeps its id but is not
 * shown (e.g. the chat menus without "recall" keep the ids of the others).
 */
public class AppConstants {

    private static final Context CONTEXT = MovieApp.getInstance();

    private static String text(int resId) {
        return CONTEXT.getString(resId);
    }

    private static final String COPY = text(R.string.popup_copy);
    private static final String DELETE = text(R.string.delete);
    private static final String REPORT = text(R.string.report);
    private static final String RECALL = text(R.string.popup_recall);
    private static final String QUOTE = text(R.string.popup_quote);

    /** Own comment, reply or text: copy, delete. */
    public static final List<String> OPTIONS_SELF = Collections.unmodifiableList(Arrays.asList(COPY, DELETE));
    /** Someone else's comment or reply: copy, report. */
    public static final List<String> OPTIONS_OTHER = Collections.unmodifiableList(Arrays.asList(COPY, REPORT));
    /** Text that can only be copied, e.g. a certification website. */
    public static final List<String> OPTIONS_COPY = Collections.singletonList(COPY);
    /** A single delete item (e.g. calendar entries, barrages). */
    public static final List<String> OPTIONS_DELETE = Collections.singletonList(DELETE);
    /** Chat picture/card message, recallable: recall, quote, delete. */
    public static final List<String> OPTIONS_CHAT_NON_TEXT_RECALLABLE = Collections.unmodifiableList(Arrays.asList(RECALL, QUOTE, DELETE));
    /** Chat picture/card message, no longer recallable: quote, delete (ids 1, 2). */
    public static final List<String> OPTIONS_CHAT_NON_TEXT = Collections.unmodifiableList(Arrays.asList("", QUOTE, DELETE));
    /** Chat text message, recallable: recall, copy, quote, delete. */
    public static final List<String> OPTIONS_CHAT_TEXT_RECALLABLE = Collections.unmodifiableList(Arrays.asList(RECALL, COPY, QUOTE, DELETE));
    /** Chat text message, no longer recallable: copy, quote, delete (ids 1, 2, 3). */
    public static final List<String> OPTIONS_CHAT_TEXT = Collections.unmodifiableList(Arrays.asList("", COPY, QUOTE, DELETE));
    /** Names reserved for the fixed subscription tags; a user tag may not take them. */
    public static final List<String> FIXED_TAG_NAMES = Collections.unmodifiableList(Arrays.asList(
            text(R.string.tag_fixed_recommend), text(R.string.tag_fixed_following)));

    /** Text colour of the selected sort entry. */
    public static final int colorAccent = ContextCompat.getColor(CONTEXT, R.color.colorAccent);
    /** Text colour of the other sort entries. */
    public static final int colorMuted = ContextCompat.getColor(CONTEXT, R.color.colorGrey3);

    /** Download folder, relative to the external storage root. */
    public static final String downloadDirPath = "/movie/download/";

    private AppConstants() {
    }
}
