package com.telrirex.movie.play.superplayer.playerview;

import f.a.a.a.b_2;
import f.a.a.b.b.d_2;
import f.a.a.b.b.f_2;

import java.util.List;

/**
 * Hides a danmaku when its text contains any listed word as a substring. A null item is never
 * filtered.
 */
public class ShieldWordDanmakuFilter extends b_2.k<String> {

    @Override
    public boolean a(d_2 danmakuItem, int orderInScreen, int totalSizeInScreen, f_2 config, boolean skipped, f.a.a.b.b.r.d_2 blocker) {
        boolean filter = false;
        if (danmakuItem != null) {
            String content = danmakuItem.c.toString();
            filter = containsShieldWord(content);
        }

        if (filter) {
            danmakuItem.G |= 0x10;
        }
        return filter;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(List<String> words) {
        super.a(words);
    }

    private boolean containsShieldWord(String content) {
        for (int i = 0; i < a.size(); i++) {
            if (content.contains(a.get(i))) {
                return true;
            }
        }
        return false;
    }
}
