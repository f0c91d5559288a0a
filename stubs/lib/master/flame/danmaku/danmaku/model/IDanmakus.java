// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.IDanmakus (no artifact
// served): a collection of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    void clear();

    boolean isEmpty();

    Collection<BaseDanmaku> getCollection();
}
