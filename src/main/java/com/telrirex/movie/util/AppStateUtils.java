/*
 * Finds this app's process among the running processes and maps its importance to 0, 1 or 2. A
 * missing service, a null list or no process with exactly the package name all give 0.
 */
package com.telrirex.movie.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app runs: 0 not running (no process of it), 1 in the foreground, 2 in the
 * background.
 */
public class AppStateUtils {

    private AppStateUtils() {
    }

    public static int getAppState(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return 0;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as 1; every other importance, including
                // visible, gives 2.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
            }
        }
        return 0;
    }
}
