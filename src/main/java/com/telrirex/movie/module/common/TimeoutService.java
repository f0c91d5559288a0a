package com.telrirex.movie.module.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telrirex.movie.MovieApp;

/**
 * Started by the alarm that RxBaseActivity arms when the app goes to the background. When the
 * "timeout" action arrives the app has stayed away for five minutes: the home flag is raised to 1
 * so MainActivity refreshes the home tab once when the user comes back.
 */
public class TimeoutService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "timeout".equals(intent.getStringExtra("action"))) {
            MovieApp.getInstance().setHomeRefreshFlag(1);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
