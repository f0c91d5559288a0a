/*
 * Keeps one shared RequestManager per activity in a WeakHashMap, created on first request.
 */
package com.telrirex.movie.image;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out one RequestManager per activity; entries go away with their activity.
 */
public class RequestManagerRetriever {
    private static final RequestManagerRetriever INSTANCE = new RequestManagerRetriever();

    private final Map<Activity, RequestManager> managers = new WeakHashMap<>();

    public static RequestManagerRetriever getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for the same activity get one manager.
     */
    public synchronized RequestManager get(Activity activity) {
        RequestManager manager = managers.get(activity);
        if (manager == null) {
            manager = new RequestManager(activity);
            managers.put(activity, manager);
        }
        return manager;
    }

    public RequestManager get(FragmentActivity activity) {
        // The cast picks the Activity overload, so both overloads share one map; without it this
        // call would resolve to itself and recurse.
        return get((Activity) activity);
    }
}
