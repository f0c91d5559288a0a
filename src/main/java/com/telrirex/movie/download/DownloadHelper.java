package com.telrirex.movie.download;

import c.f.a.a_2;
import c.f.a.f_2;
import c.f.a.h_2;

public class DownloadHelper {

    public static void download(String apkUrl, boolean marketEnable) {
        h_2.b_2 builder = h_2.a();
        builder.a(false);
        builder.a(0);
        builder.b(7);
        builder.a(apkUrl);
        h_2 task = builder.a();

        // The callback ignores status and extra and always answers with marketEnable, which is
        // fixed when download is called.
        f_2.a(new a_2(task) {
            @Override
            public boolean a(int status, String extra) {
                return marketEnable;
            }
        });
    }
}
