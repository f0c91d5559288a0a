// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.parser.DanmakuFactory (no
// artifact served): makes danmakus of a type with the current on-screen durations (3.8 s for
// scrolling ones, times the scroll speed factor; 3.8 s for fixed ones).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {
    public static final long COMMON_DANMAKU_DURATION = 3800;
    public static final long REAL_DANMAKU_DURATION = 3800;

    public final Duration scrollDuration = new Duration(REAL_DANMAKU_DURATION);
    public final Duration fixedDuration = new Duration(COMMON_DANMAKU_DURATION);

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    /** Returns null for a type it does not make. */
    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku item;
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
                item = new BaseDanmaku(type);
                item.duration = scrollDuration;
                return item;
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                item = new BaseDanmaku(type);
                item.duration = fixedDuration;
                return item;
            default:
                return null;
        }
    }

    public void updateDurationFactor(float f) {
        scrollDuration.setFactor(f);
    }
}
