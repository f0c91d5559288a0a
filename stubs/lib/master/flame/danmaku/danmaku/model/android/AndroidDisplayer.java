// Stand-in for DanmakuFlameMaster 0.9 master.flame.danmaku.danmaku.model.android.AndroidDisplayer
// (no artifact served): only its DisplayerConfig, the paint settings of a DanmakuContext (text
// scale, transparency, stroke/shadow style) that the cache stuffers measure and draw with.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class AndroidDisplayer {
    public static final int DANMAKU_STYLE_DEFAULT = -1;
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    public static class DisplayerConfig {
        public final TextPaint PAINT = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final int BORDER_WIDTH = 4;
        public boolean HAS_STROKE = true;
        public boolean HAS_SHADOW = false;
        public float STROKE_WIDTH = 3.5f;
        public float SHADOW_RADIUS = 4.0f;
        public float scaleTextSize = 1.0f;
        public int transparency = 255;

        /** style: DANMAKU_STYLE_*; values: stroke width or shadow radius. */
        public void setDanmakuStyle(int style, float[] values) {
            HAS_STROKE = style == DANMAKU_STYLE_STROKEN || style == DANMAKU_STYLE_DEFAULT;
            HAS_SHADOW = style == DANMAKU_STYLE_SHADOW || style == DANMAKU_STYLE_PROJECTION;
            if (values != null && values.length > 0) {
                if (HAS_STROKE) {
                    STROKE_WIDTH = values[0];
                } else if (HAS_SHADOW) {
                    SHADOW_RADIUS = values[0];
                }
            }
        }

        public TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            PAINT.setTextSize(danmaku.textSize * scaleTextSize);
            if (HAS_SHADOW) {
                PAINT.setShadowLayer(SHADOW_RADIUS, 0, 0, danmaku.textShadowColor);
            } else {
                PAINT.clearShadowLayer();
            }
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
