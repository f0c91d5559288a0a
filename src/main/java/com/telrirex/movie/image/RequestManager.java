package com.telrirex.movie.image;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Starts loads on behalf of one activity. It holds the activity weakly, so that the manager,
 * kept as the activity's value in RequestManagerRetriever, does not keep its key alive.
 */
public class RequestManager {
    private final WeakReference<Context> context;

    RequestManager(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * The activity, or null once it has been collected.
     */
    public Context getContext() {
        return context.get();
    }
}
