/*
 * Hides danmaku whose text contains any blocked word. The danmaku library passes each item to
 * filter, which turns the item's text into a string and checks it by substring against the
 * inherited mBlackList, returning true for a match.
 */
package com.telrirex.movie.play.superplayer.playerview;

import master.flame.danmaku.controller.DanmakuFilters;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import java.util.List;

public class ShieldWordDanmakuFilter extends DanmakuFilters.UserFilter<String> {

    @Override
    public boolean filter(BaseDanmaku danmakuItem, int orderInScreen, int totalSizeInScreen, DanmakuTimer timer, boolean fromCachingTask, DanmakuContext config) {
        // Stays false for a null item, so the flag below is never set on a null reference.
        boolean filter = false;
        if (danmakuItem != null) {
            String content = danmakuItem.text.toString();
            filter = containsShieldWord(content);
        }

        if (filter) {
            // A matched item also gets bit 0x10 set in its mFilterParam, on top of the true
            // result.
            danmakuItem.mFilterParam |= 0x10;
        }
        return filter;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setData(List<String> words) {
        super.setData(words);
    }

    private boolean containsShieldWord(String content) {
        // Case-sensitive substring test in list order that stops at the first hit; an empty list
        // never matches, so nothing is filtered.
        for (int i = 0; i < mBlackList.size(); i++) {
            if (content.contains(mBlackList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
