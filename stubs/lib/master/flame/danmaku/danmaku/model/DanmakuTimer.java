// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.DanmakuTimer (no artifact
// served): the play position of the danmaku view in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public void update(long curr) {
        currMillisecond = curr;
    }
}
