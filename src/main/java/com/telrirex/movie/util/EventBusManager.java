package com.telrirex.movie.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered subscribers and the activities of the report flow, so the whole flow can
 * be closed at once when a report is sent.
 */
public class EventBusManager {

    private static volatile EventBusManager instance;

    private final List<Object> subscribers = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity added with addActivity. */
    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
