package com.telrirex.movie.download;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class DownloadHelper {

    public static void initLogger(String tag, boolean loggable) {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.methodOffset(7);
        builder.tag(tag);
        PrettyFormatStrategy formatStrategy = builder.build();

        // The callback ignores status and extra and always answers with loggable, which is
        // fixed when initLogger is called.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int status, String extra) {
                return loggable;
            }
        });
    }
}
