package com.telrirex.movie.download;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class DownloadHelper {

    public static void download(String apkUrl, boolean marketEnable) {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.methodOffset(7);
        builder.tag(apkUrl);
        PrettyFormatStrategy task = builder.build();

        // The callback ignores status and extra and always answers with marketEnable, which is
        // fixed when download is called.
        Logger.addLogAdapter(new AndroidLogAdapter(task) {
            @Override
            public boolean isLoggable(int status, String extra) {
                return marketEnable;
            }
        });
    }
}
