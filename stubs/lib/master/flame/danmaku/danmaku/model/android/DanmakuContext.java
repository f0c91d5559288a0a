// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.android.DanmakuContext
// (no artifact served): the settings a DanmakuView draws with: text style, scale, transparency,
// scroll speed, line margin, maximum lines and overlapping per type, duplicate merging, colour
// white list and filters, and the cache stuffer that measures and draws.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DanmakuFilters;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = DanmakuFactory.create();
    public final AndroidDisplayer.DisplayerConfig mDisplayerConfig = new AndroidDisplayer.DisplayerConfig();
    public int margin = 0;
    public boolean duplicateMergingEnabled = false;
    private Map<Integer, Integer> mMaximumLinesPairs;
    private Map<Integer, Boolean> mOverlappingEnablePairs;
    private BaseCacheStuffer mCacheStuffer = new SimpleTextCacheStuffer();
    private final List<DanmakuFilters.BaseDanmakuFilter<?>> mFilters = new ArrayList<>();
    private DanmakuFilters.TextColorFilter mColorFilter;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** style: AndroidDisplayer.DANMAKU_STYLE_*; values: stroke width or shadow radius. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDisplayerConfig.setDanmakuStyle(style, values);
        return this;
    }

    /** p: 0 (invisible) to 1 (opaque). */
    public DanmakuContext setDanmakuTransparency(float p) {
        mDisplayerConfig.transparency = (int) (p * 255);
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        mDisplayerConfig.scaleTextSize = p;
        return this;
    }

    /** Vertical space between lines, in pixels. */
    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        return this;
    }

    /** Above 1 scrolling danmakus stay longer on screen (move slower). */
    public DanmakuContext setScrollSpeedFactor(float p) {
        mDanmakuFactory.updateDurationFactor(p);
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    /** Danmaku type -> most lines it may use; null = no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        mMaximumLinesPairs = pairs;
        return this;
    }

    /** Danmaku type -> true when danmakus of that type must not overlap (extra ones are dropped). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        mOverlappingEnablePairs = pairs;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        mCacheStuffer = cacheStuffer;
        if (mCacheStuffer != null) {
            mCacheStuffer.setProxy(cacheStufferAdapter);
        }
        return this;
    }

    /** Only danmakus of these text colours are shown. */
    public DanmakuContext setColorValueWhiteList(Integer... colors) {
        if (colors == null || colors.length == 0) {
            if (mColorFilter != null) {
                unregisterFilter(mColorFilter);
                mColorFilter = null;
            }
        } else {
            if (mColorFilter == null) {
                mColorFilter = new DanmakuFilters.TextColorFilter();
                registerFilter(mColorFilter);
            }
            mColorFilter.setData(Arrays.asList(colors));
        }
        return this;
    }

    public void registerFilter(DanmakuFilters.BaseDanmakuFilter<?> filter) {
        synchronized (mFilters) {
            if (!mFilters.contains(filter)) {
                mFilters.add(filter);
            }
        }
    }

    public void unregisterFilter(DanmakuFilters.BaseDanmakuFilter<?> filter) {
        synchronized (mFilters) {
            mFilters.remove(filter);
        }
    }

    public List<DanmakuFilters.BaseDanmakuFilter<?>> getFilters() {
        synchronized (mFilters) {
            return new ArrayList<>(mFilters);
        }
    }

    public BaseCacheStuffer getCacheStuffer() {
        return mCacheStuffer;
    }

    /** 0 = no limit. */
    public int getMaximumLines(int type) {
        Integer lines = mMaximumLinesPairs == null ? null : mMaximumLinesPairs.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = mOverlappingEnablePairs == null ? null : mOverlappingEnablePairs.get(type);
        return prevent != null && prevent;
    }
}
