// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.android.AndroidDisplayer
// (no artifact served): only its DisplayerConfig, the paint settings of a DanmakuContext (text
// scale, transparency, stroke style) that the cache stuffers measure and draw with.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class AndroidDisplayer {
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public static class DisplayerConfig {
        private final TextPaint PAINT = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private boolean HAS_STROKE = true;
        public float STROKE_WIDTH = 3.5f;
        public float scaleTextSize = 1.0f;
        public int transparency = 255;

        /** style: the stroke style (DANMAKU_STYLE_STROKEN, the app's 2) or none; values: the stroke width. */
        public void setDanmakuStyle(int style, float[] values) {
            HAS_STROKE = style == DANMAKU_STYLE_STROKEN;
            if (HAS_STROKE && values != null && values.length > 0) {
                STROKE_WIDTH = values[0];
            }
        }

        public TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            PAINT.setTextSize(danmaku.textSize * scaleTextSize);
            return PAINT;
        }

        public boolean hasStroke(BaseDanmaku danmaku) {
            return HAS_STROKE && STROKE_WIDTH > 0 && danmaku.textShadowColor != 0;
        }

        /** Stroke pass: the shadow colour outlined; text pass: the text colour filled. */
        public void applyPaintConfig(BaseDanmaku danmaku, Paint paint, boolean stroke) {
            if (stroke) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(danmaku.textShadowColor & 0x00FFFFFF);
                paint.setStrokeWidth(STROKE_WIDTH);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(danmaku.textColor & 0x00FFFFFF);
            }
            paint.setAlpha(transparency);
        }
    }
}
