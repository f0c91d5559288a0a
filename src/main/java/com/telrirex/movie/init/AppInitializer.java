package com.telrirex.movie.init;

import android.app.Application;
import android.content.Context;

public class AppInitializer {
  public static void start(Application app) {
    // Start is skipped whenever this check on the application returns true.
    if (c.g.a.a_2.a((Context) app)) {
      return;
    }
    c.g.a.a_2.a(app);
  }
}
