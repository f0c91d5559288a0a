package com.telrirex.movie.image.request;

import android.content.Context;

/**
 * Creates the load requests of one ImageLoader. It keeps the application context, so requests
 * never hold an activity.
 */
public class RequestEngine {
    private final Context context;

    public RequestEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public <D> LoadRequest<D> load(String path, Priority priority) {
        return new LoadRequest<>(path, priority);
    }
}
