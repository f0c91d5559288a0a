// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.controller.DrawHandler (no artifact
// served): runs the play clock of a danmaku view on its looper, about 60 frames a second, and
// asks the view to redraw on each frame. Callback is how the view reports to the app.
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler extends Handler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    private static final int UPDATE = 1;
    private static final long FRAME_INTERVAL = 16;

    private final DanmakuTimer timer = new DanmakuTimer();
    private final Runnable frame;
    private Callback mCallback;
    private long mTimeBase;
    private boolean quitFlag = true;

    /** frame runs on each tick, after the clock has moved on. */
    public DrawHandler(Looper looper, Runnable frame) {
        super(looper);
        this.frame = frame;
    }

    public void setCallback(Callback cb) {
        mCallback = cb;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public void start(long position) {
        quitFlag = false;
        mTimeBase = SystemClock.uptimeMillis() - position;
        timer.update(position);
        removeMessages(UPDATE);
        sendEmptyMessage(UPDATE);
    }

    public void seekTo(long position) {
        mTimeBase = SystemClock.uptimeMillis() - position;
        timer.update(position);
    }

    public void quit() {
        quitFlag = true;
        removeCallbacksAndMessages(null);
    }

    public boolean isStop() {
        return quitFlag;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != UPDATE || quitFlag) {
            return;
        }
        timer.update(SystemClock.uptimeMillis() - mTimeBase);
        if (mCallback != null) {
            mCallback.updateTimer(timer);
        }
        frame.run();
        sendEmptyMessageDelayed(UPDATE, FRAME_INTERVAL);
    }
}
