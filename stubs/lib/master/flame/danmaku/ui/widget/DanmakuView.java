// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.ui.widget.DanmakuView (no artifact
// served): a View that plays danmakus (bullet comments) against its own clock. Once prepared with
// a parser and a DanmakuContext it takes each danmaku when its time comes, gives it a free line
// (within the context's maximum lines; dropped when no line is free and overlapping is prevented),
// and on every frame draws it with the context's cache stuffer, scrolling right-to-left (or
// left-to-right) across the view, or fixed at the top or bottom, for its duration. Filters of the
// context hide danmakus; the DrawHandler.Callback hears prepared, clock updates, each danmaku
// shown and the end of drawing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DanmakuFilters;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final Object mLock = new Object();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final DrawHandler handler;
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    /** Every danmaku of the current play, in time order. */
    private final Danmakus mAll = new Danmakus();
    /** Danmakus whose time has not come yet, in time order. */
    private final Danmakus mPending = new Danmakus();
    private final List<Placed> mOnScreen = new ArrayList<>();
    private boolean mPrepared;
    private long mStartPending = -1;
    private boolean mDanmakuVisible = true;
    private boolean mShowFps;
    private boolean mFinishedReported = true;
    private float mLineHeight;
    private long mLastFrameTime;
    private final Paint mFpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A danmaku on screen and its line. */
    private static class Placed {
        final BaseDanmaku danmaku;
        final int line;

        Placed(BaseDanmaku danmaku, int line) {
            this.danmaku = danmaku;
            this.line = line;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Frames are ticked and drawn on the main looper here, whereas the library's DanmakuView
        // renders through its DrawHandler on a separate handler thread.
        handler = new DrawHandler(Looper.getMainLooper(), this::onFrame);
        mFpsPaint.setColor(Color.RED);
        mFpsPaint.setTextSize(30);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
        handler.setCallback(callback);
    }

    /** Parses the parser's data off the main thread, then reports prepared() on the main thread. */
    public void prepare(final BaseDanmakuParser parser, final DanmakuContext config) {
        stop();
        mContext = config;
        mParser = parser;
        parser.setConfig(config);
        new Thread(() -> {
            final IDanmakus danmakus = parser.getDanmakus();
            mMainHandler.post(() -> {
                if (mParser != parser) {
                    return;
                }
                if (danmakus != null) {
                    for (BaseDanmaku item : danmakus.getCollection()) {
                        addDanmaku(item);
                    }
                }
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
                if (mStartPending >= 0) {
                    start(mStartPending);
                }
            });
        }, "DanmakuView-prepare").start();
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        start(0);
    }

    /** Starts the clock at position ms; before prepared() it starts once prepared. */
    private void start(long position) {
        if (!mPrepared) {
            mStartPending = position;
            return;
        }
        mStartPending = -1;
        seekTo(position);
        handler.start(position);
    }

    public void seekTo(Long ms) {
        handler.seekTo(ms);
        synchronized (mLock) {
            clearScreen();
            mPending.clear();
            for (BaseDanmaku item : mAll.getCollection()) {
                if (item.getTime() + item.getDuration() > ms) {
                    mPending.addItem(item);
                }
            }
        }
        mFinishedReported = mAll.isEmpty();
        invalidate();
    }

    /** Stops the clock and drops the danmakus; prepare() is needed to play again. */
    public void stop() {
        handler.quit();
        mPrepared = false;
        mStartPending = -1;
        synchronized (mLock) {
            clearScreen();
            mPending.clear();
            mAll.clear();
        }
        invalidate();
    }

    public void release() {
        stop();
        if (mParser != null) {
            mParser.release();
            mParser = null;
        }
        if (mContext != null && mContext.getCacheStuffer() != null) {
            mContext.getCacheStuffer().clearCaches();
        }
    }

    public void show() {
        mDanmakuVisible = true;
        invalidate();
    }

    public void hide() {
        mDanmakuVisible = false;
        invalidate();
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    /** The stand-in draws every frame straight from the cache stuffer; there is no drawing cache to switch. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        synchronized (mLock) {
            mAll.addItem(item);
            mPending.addItem(item);
        }
        mFinishedReported = false;
    }

    public long getCurrentTime() {
        return mPrepared ? handler.getTimer().currMillisecond : 0;
    }

    private void clearScreen() {
        BaseCacheStuffer stuffer = mContext == null ? null : mContext.getCacheStuffer();
        for (Placed placed : mOnScreen) {
            if (stuffer != null) {
                stuffer.releaseResource(placed.danmaku);
            }
        }
        mOnScreen.clear();
    }

    /**
     * One frame of the clock: danmakus whose time is over leave the screen, those whose time has
     * come are placed on a line; then the view is redrawn.
     */
    private void onFrame() {
        if (!mPrepared || mContext == null || getWidth() == 0) {
            return;
        }
        long now = handler.getTimer().currMillisecond;
        BaseCacheStuffer stuffer = mContext.getCacheStuffer();
        synchronized (mLock) {
            Iterator<Placed> it = mOnScreen.iterator();
            while (it.hasNext()) {
                BaseDanmaku d = it.next().danmaku;
                long elapsed = now - d.getTime();
                if (elapsed >= d.getDuration() || elapsed < 0) {
                    it.remove();
                    stuffer.releaseResource(d);
                }
            }
            takeDueDanmakus(now, stuffer, mContext.mDisplayerConfig);
            if (!mFinishedReported && mOnScreen.isEmpty() && mPending.isEmpty()) {
                mFinishedReported = true;
                if (mCallback != null) {
                    mCallback.drawingFinished();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPrepared || mContext == null || getWidth() == 0 || handler.isStop() || !mDanmakuVisible) {
            return;
        }
        DanmakuTimer timer = handler.getTimer();
        long now = timer.currMillisecond;
        BaseCacheStuffer stuffer = mContext.getCacheStuffer();
        AndroidDisplayer.DisplayerConfig config = mContext.mDisplayerConfig;
        synchronized (mLock) {
            List<DanmakuFilters.BaseDanmakuFilter<?>> filters = mContext.getFilters();
            int index = 0;
            for (Placed placed : mOnScreen) {
                BaseDanmaku d = placed.danmaku;
                long elapsed = now - d.getTime();
                if (elapsed < 0 || elapsed >= d.getDuration() || isFiltered(filters, d, index++, timer)) {
                    continue;
                }
                stuffer.drawDanmaku(d, canvas, left(d, elapsed), top(d, placed.line), false, config);
            }
        }
        if (mShowFps) {
            long frameTime = System.currentTimeMillis();
            long interval = Math.max(1, frameTime - mLastFrameTime);
            mLastFrameTime = frameTime;
            canvas.drawText(String.format("fps %.2f", 1000f / interval), 10, getHeight() - 20, mFpsPaint);
        }
    }

    /** Moves the danmakus whose time has come from pending onto the screen (or drops them). */
    private void takeDueDanmakus(long now, BaseCacheStuffer stuffer, AndroidDisplayer.DisplayerConfig config) {
        Collection<BaseDanmaku> pending = mPending.getCollection();
        for (BaseDanmaku d : pending) {
            if (d.getTime() > now) {
                break;
            }
            mPending.removeItem(d);
            if (d.getTime() + d.getDuration() <= now || isDuplicate(d)) {
                continue;
            }
            stuffer.prepare(d, false);
            measure(d, stuffer, config);
            mLineHeight = Math.max(mLineHeight, d.paintHeight);
            int line = findLine(d, now);
            if (line < 0) {
                stuffer.releaseResource(d);
                continue;
            }
            mOnScreen.add(new Placed(d, line));
            if (mCallback != null) {
                mCallback.danmakuShown(d);
            }
        }
    }

    private void measure(BaseDanmaku d, BaseCacheStuffer stuffer, AndroidDisplayer.DisplayerConfig config) {
        TextPaint paint = config.getPaint(d, false);
        boolean stroke = config.hasStroke(d);
        if (stroke) {
            config.applyPaintConfig(d, paint, true);
        }
        stuffer.measure(d, paint, false);
        d.paintWidth = d.paintWidth + 2 * d.padding + (stroke ? config.STROKE_WIDTH : 0);
        d.paintHeight = d.paintHeight + 2 * d.padding;
        if (stroke) {
            config.applyPaintConfig(d, paint, false);
        }
    }

    private boolean isDuplicate(BaseDanmaku d) {
        if (!mContext.duplicateMergingEnabled || d.text == null) {
            return false;
        }
        for (Placed placed : mOnScreen) {
            if (placed.danmaku.text != null && placed.danmaku.text.toString().equals(d.text.toString())) {
                return true;
            }
        }
        return false;
    }

    private boolean isFiltered(List<DanmakuFilters.BaseDanmakuFilter<?>> filters, BaseDanmaku d, int index,
                               DanmakuTimer timer) {
        d.mFilterParam = 0;
        boolean filtered = false;
        for (DanmakuFilters.BaseDanmakuFilter<?> filter : filters) {
            filtered |= filter.filter(d, index, mOnScreen.size(), timer, false, mContext);
        }
        return filtered;
    }

    /**
     * The first free line for d of its type, or -1 when none is free and overlapping is prevented
     * (otherwise the line whose last danmaku came first).
     */
    private int findLine(BaseDanmaku d, long now) {
        int type = d.getType();
        int fit = mLineHeight <= 0 ? 1 : (int) ((getHeight() + mContext.margin) / (mLineHeight + mContext.margin));
        int maxLines = mContext.getMaximumLines(type);
        int lines = Math.max(1, maxLines > 0 ? Math.min(maxLines, fit) : fit);
        long[] lastTime = new long[lines];
        BaseDanmaku[] last = new BaseDanmaku[lines];
        for (Placed placed : mOnScreen) {
            if (placed.danmaku.getType() == type && placed.line < lines
                    && (last[placed.line] == null || placed.danmaku.getTime() > lastTime[placed.line])) {
                last[placed.line] = placed.danmaku;
                lastTime[placed.line] = placed.danmaku.getTime();
            }
        }
        int oldest = 0;
        for (int line = 0; line < lines; line++) {
            if (last[line] == null || isLineFree(last[line], d, now)) {
                return line;
            }
            if (lastTime[line] < lastTime[oldest]) {
                oldest = line;
            }
        }
        return mContext.isPreventOverlapping(type) ? -1 : oldest;
    }

    /** Whether d can follow prev on its line without running into it. */
    private boolean isLineFree(BaseDanmaku prev, BaseDanmaku d, long now) {
        long prevEnd = prev.getTime() + prev.getDuration();
        if (prev.getType() == BaseDanmaku.TYPE_FIX_TOP || prev.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return prevEnd <= now;
        }
        float width = getWidth();
        float travelled = (now - prev.getTime()) / (float) prev.getDuration() * (width + prev.paintWidth);
        if (travelled < prev.paintWidth) {
            return false;
        }
        long reachesFarEdge = now + (long) (d.getDuration() * width / (width + d.paintWidth));
        return prevEnd <= reachesFarEdge;
    }

    private float left(BaseDanmaku d, long elapsed) {
        float width = getWidth();
        float progress = elapsed / (float) d.getDuration();
        switch (d.getType()) {
            case BaseDanmaku.TYPE_SCROLL_LR:
                return -d.paintWidth + progress * (width + d.paintWidth);
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                return (width - d.paintWidth) / 2;
            default:
                return width - progress * (width + d.paintWidth);
        }
    }

    private float top(BaseDanmaku d, int line) {
        float step = mLineHeight + mContext.margin;
        if (d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return getHeight() - (line + 1) * step;
        }
        return line * step;
    }
}
