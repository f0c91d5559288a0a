// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.loader.android.BiliDanmakuLoader
// (no artifact served): wraps bilibili-format danmaku data (an XML stream) in an AndroidFileSource
// for the parser.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements ILoader {
    private static volatile BiliDanmakuLoader _instance;
    private AndroidFileSource dataSource;

    private BiliDanmakuLoader() {
    }

    public static BiliDanmakuLoader instance() {
        if (_instance == null) {
            synchronized (BiliDanmakuLoader.class) {
                if (_instance == null) {
                    _instance = new BiliDanmakuLoader();
                }
            }
        }
        return _instance;
    }

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream stream) {
        dataSource = new AndroidFileSource(stream);
    }
}
