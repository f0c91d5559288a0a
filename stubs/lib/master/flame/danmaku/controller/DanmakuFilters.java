// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.controller.DanmakuFilters (no artifact
// served): the filter types a DanmakuContext runs over each danmaku before it is drawn. A filter
// that returns true hides the danmaku for that frame.
package master.flame.danmaku.controller;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFilters {
    public static final int FILTER_TYPE_TEXTCOLOR = 0x00000008;

    public interface IDanmakuFilter<T> {
        boolean filter(BaseDanmaku danmaku, int index, int totalsizeInScreen, DanmakuTimer timer,
                       boolean fromCachingTask, DanmakuContext config);

        void setData(T data);

        void reset();
    }

    public abstract static class BaseDanmakuFilter<T> implements IDanmakuFilter<T> {
    }

    /** Hides danmakus whose text colour is not in the white list. */
    public static class TextColorFilter extends BaseDanmakuFilter<List<Integer>> {
        public List<Integer> mWhiteList = new ArrayList<>();

        @Override
        public boolean filter(BaseDanmaku danmaku, int index, int totalsizeInScreen, DanmakuTimer timer,
                              boolean fromCachingTask, DanmakuContext config) {
            boolean filtered = danmaku != null && !mWhiteList.contains(danmaku.textColor);
            if (filtered) {
                danmaku.mFilterParam |= FILTER_TYPE_TEXTCOLOR;
            }
            return filtered;
        }

        @Override
        public void setData(List<Integer> data) {
            reset();
            if (data != null) {
                for (Integer i : data) {
                    if (!mWhiteList.contains(i)) {
                        mWhiteList.add(i);
                    }
                }
            }
        }

        @Override
        public void reset() {
            mWhiteList.clear();
        }
    }

    /** Base of the black-list filters: the subclass decides which danmakus the list hides. */
    public abstract static class UserFilter<T> extends BaseDanmakuFilter<List<T>> {
        public List<T> mBlackList = new ArrayList<>();

        @Override
        public void setData(List<T> data) {
            reset();
            if (data != null) {
                for (T i : data) {
                    if (!mBlackList.contains(i)) {
                        mBlackList.add(i);
                    }
                }
            }
        }

        @Override
        public void reset() {
            mBlackList.clear();
        }
    }
}
