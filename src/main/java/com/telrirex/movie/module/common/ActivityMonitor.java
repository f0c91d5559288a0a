package com.telrirex.movie.module.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrirex.movie.util.AppStateUtils;

/**
 * Watches the screen turning on and off for one activity and reports it to a listener. The
 * receiver is registered on creation and must be released in the activity's onDestroy.
 */
public class ActivityMonitor {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private Activity activity;
    private ScreenStateListener screenStateListener;
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (screenStateListener == null || intent == null) return;
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                screenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenStateListener.onScreenOff();
            }
        }
    };

    public ActivityMonitor(Activity activity) {
        this.activity = activity;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(screenReceiver, filter);
    }

    public void setScreenStateListener(ScreenStateListener listener) {
        this.screenStateListener = listener;
    }

    /**
     * Unregisters the screen receiver; the monitor reports nothing afterwards.
     */
    public void release() {
        screenStateListener = null;
        if (activity != null) {
            activity.unregisterReceiver(screenReceiver);
            activity = null;
        }
    }

    /**
     * True when a process of this app runs with foreground importance.
     */
    public static boolean isAppForeground(Context context) {
        return AppStateUtils.getAppState(context) == 1;
    }
}
