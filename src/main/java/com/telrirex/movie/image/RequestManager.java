package com.telrirex.movie.image;

import android.content.Context;

/**
 * Starts loads on behalf of one activity.
 */
public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
