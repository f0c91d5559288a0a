// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer
// (no artifact served): measures a danmaku's text with the paint and draws background, stroke and
// text inside its padding.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Measures the whole text as a single line; DanmakuFlameMaster instead measures each entry
        // of the danmaku's split lines and stacks their heights.
        if (danmaku.text == null) {
            danmaku.paintWidth = 0;
            danmaku.paintHeight = 0;
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(danmaku.text.toString());
        danmaku.paintHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
    }

    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText != null ? lineText : danmaku.text.toString(), left, top, paint);
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                            TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText != null ? lineText : danmaku.text.toString(), left, top, paint);
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void clearCaches() {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig displayerConfig) {
        float bgLeft = left;
        float bgTop = top;
        left += danmaku.padding;
        top += danmaku.padding;
        TextPaint paint = displayerConfig.getPaint(danmaku, fromWorkerThread);
        drawBackground(danmaku, canvas, bgLeft, bgTop);
        if (danmaku.text == null) {
            return;
        }
        // Draws one line of text with no underline or border, which DanmakuFlameMaster's version
        // adds when the danmaku sets those colours.
        if (displayerConfig.hasStroke(danmaku)) {
            displayerConfig.applyPaintConfig(danmaku, paint, true);
            drawStroke(danmaku, null, canvas, left, top - paint.ascent(), paint);
        }
        displayerConfig.applyPaintConfig(danmaku, paint, false);
        drawText(danmaku, null, canvas, left, top - paint.ascent(), paint, fromWorkerThread);
    }
}
