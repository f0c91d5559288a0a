// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
// (no artifact served): like SimpleTextCacheStuffer, but lays out Spanned text (images, styles)
// with a StaticLayout.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.text instanceof Spanned) {
            StaticLayout layout = new StaticLayout(danmaku.text, paint,
                    (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            danmaku.paintWidth = layout.getWidth();
            danmaku.paintHeight = layout.getHeight();
            danmaku.obj = layout;
            return;
        }
        danmaku.obj = null;
        super.measure(danmaku, paint, fromWorkerThread);
    }

    @Override
    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (!(danmaku.obj instanceof StaticLayout)) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                            TextPaint paint, boolean fromWorkerThread) {
        if (!(danmaku.obj instanceof StaticLayout)) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
            return;
        }
        canvas.save();
        canvas.translate(left, top + paint.ascent());
        ((StaticLayout) danmaku.obj).draw(canvas);
        canvas.restore();
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        danmaku.obj = null;
        super.releaseResource(danmaku);
    }
}
