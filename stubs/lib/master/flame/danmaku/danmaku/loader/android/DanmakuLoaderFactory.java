// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory
// (no artifact served). Only the bilibili loader is provided.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {
    public static String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return BiliDanmakuLoader.instance();
        }
        return null;
    }
}
