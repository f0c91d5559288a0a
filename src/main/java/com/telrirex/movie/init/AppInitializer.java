/*
 * Installs LeakCanary for the app, except in LeakCanary's own heap-analysis process, where start
 * returns early.
 */
package com.telrirex.movie.init;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;

public class AppInitializer {
  public static void start(Application app) {
    if (LeakCanary.isInAnalyzerProcess(app)) {
      return;
    }
    LeakCanary.install(app);
  }
}
