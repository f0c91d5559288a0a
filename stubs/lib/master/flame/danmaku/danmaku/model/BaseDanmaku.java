// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.BaseDanmaku (no artifact
// served): one danmaku (bullet comment): its text and look, its start time and its type
// (TYPE_SCROLL_RL, TYPE_SCROLL_LR, TYPE_FIX_TOP, TYPE_FIX_BOTTOM). Made by DanmakuFactory.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;

    private final int type;
    private long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int padding = 0;
    public byte priority = 0;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Duration duration;
    /** Set by the app, e.g. extra data for its cache stuffer. */
    public Object tag;
    /** Object kept by the cache stuffer while the danmaku is measured and drawn. */
    public Object obj;
    /** Bits of the filters (DanmakuFilters.FILTER_TYPE_*) that hid this danmaku. */
    public int mFilterParam = 0;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration == null ? 0 : duration.value;
    }
}
