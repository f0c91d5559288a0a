package com.telrirex.movie.play.superplayer.playerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.play.superplayer.danmu.DanmuDataParser;
import com.telrirex.movie.play.superplayer.PlayerConfig;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.tencent.liteav.basic.log.TXCLog;

import f.a.a.b.a.c.c_2;
import f.a.a.b.b.r.b_2;
import f.a.a.b.b.r.f_2;
import f.a.a.b.b.r.k;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

public class TCDanmuView extends DanmakuView {

    public f.a.a.b.b.r.d_2 danmakuContext;

    private f.a.a.b.c.a_2 parser;
    private boolean ready = false;

    private int textColor = Color.WHITE;
    private float textScale = 1;
    private float speed = 1;
    private int maxLines = 5;
    private boolean settingsChanged = false;
    private int opacity = 0;
    private ShieldWordDanmakuFilter shieldingFilter;
    private int fontStyle = 1;
    private int outlineMode = 1;
    private boolean colorSwitchOn = false;;

    private boolean shielding = false;

    private List<String> shieldingWords = new ArrayList<>();
    final int colorPrimary = getResources().getColor(2131099904);
    final int colorSecondary = getResources().getColor(2131099853);
    final int colorTertiary = getResources().getColor(2131099980);
    final int colorQuaternary = getResources().getColor(2131099981);

    private Context context;

    public TCDanmuView(Context context) {
        super(context);
        PlayerConfig.init();
        init(context);
    }

    public TCDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PlayerConfig.init();
        init(context);
    }

    public TCDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PlayerConfig.init();
        init(context);
    }

    public void loadDanmaku(InputStream inputStream) {
        if (ready) {
            l();
        }

        parser = createParser(inputStream);
        a(parser, danmakuContext);

        b(false);
        a(true);
        // This overrides the saved speed and outline and sets settingsChanged, so the next
        // saveDanmuSetting stores 1.5 and 0.
        setSpeedAndOutline(1.5f, 0);
    }

    public void toggle(boolean on) {
        TXCLog.i("DanmakuView", "toggle on:" + on);
        if (on) {
            n();
        } else {
            f();
        }
    }
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void k() {
        super.k();
    }

    public void saveDanmuSetting() {
        if (settingsChanged) {
            settingsChanged = false;

            // Nine colon-separated fields in a fixed order that getDanmuSetting reads back by
            // index, so the two must change together. Locale.US keeps '.' as the decimal mark,
            // e.g. "1.500000:5:1.500000:-1:0:1:0:false:false" for white text, which is -1 as an
            // int.
            String settings = String.format(Locale.US, "%f:%d:%f:%d:%d:%d:%d:%b:%b",
                    textScale,
                    maxLines,
                    speed,
                    textColor,
                    opacity,
                    fontStyle,
                    outlineMode,
                    colorSwitchOn,
                    shielding);
            PreferenceUtils.putString("danmuview_setting" + UserManager.getFansId(), settings);
        }
    }
    public void addDanmaku(String text, boolean self) {
        f.a.a.b.b.d_2 danmaku = danmakuContext.p.a(1);
        // If a(1) returns null, nothing is added.
        if (danmaku == null) {
            return;
        }
        danmaku.c = text;
        danmaku.o = 1;
        danmaku.n = 5;
        // For example, density 3.0 gives (3.0 - 0.6) * 20 = 48, and density 1.0 gives 8.
        danmaku.l = (ImageUtils.getDensity() - 0.6f) * 20;
        danmaku.g = textColor;
        danmaku.c(getCurrentTime());
        if (self) {
            danmakuContext.a(new RoundBorderStyle(context, self), removeSpannedCallback);
        }
        b(danmaku);
    }
    public void setColorSwitchOn(boolean on) {
        colorSwitchOn = on;
        settingsChanged = true;
        if (danmakuContext != null) {
            if (on) {
                Integer[] colors = new Integer[] {colorPrimary};
                danmakuContext.a(colors);
            } else {
                danmakuContext.a(new Integer[] {colorPrimary, colorSecondary, colorTertiary, colorQuaternary});
            }
        }
    }
    public void setShieldingWords(List<String> filewords) {
        setShielding(filewords, shielding);
    }

    public void seekToSeconds(int seconds) {
        if (ready) {
            // Multiplying by 1000L keeps the product in long, so large second counts do not
            // overflow int.
            a(seconds * 1000L);
        }
    }

    public void setTextColor(int color) {
        // Read only by addDanmaku, so it affects later danmaku only.
        textColor = color;
        settingsChanged = true;
    }

    public void setTextScaleAndOpacity(float scale, int opacity) {
        textScale = scale;
        this.opacity = opacity;
        settingsChanged = true;

        if (danmakuContext != null) {
            danmakuContext.a(scale);
        }
    }

    public void setLinesAndStyle(int lines, int style) {
        maxLines = lines;
        fontStyle = style;
        settingsChanged = true;
        if (danmakuContext != null) {
            // -1 means no line limit and passes a null map, matching init.
            if (lines == -1) {
                danmakuContext.b((Map) null);
            } else {
                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, lines);
                danmakuContext.b(maxLinesPair);
            }
        }
    }

    public void setSpeedAndOutline(float speed, int outline) {
        this.speed = speed;
        this.outlineMode = outline;
        settingsChanged = true;
        if (danmakuContext != null) {
            danmakuContext.c(speed);
        }
    }

    public void setShielding(List<String> filewords, boolean on) {
        shielding = on;
        if (shieldingFilter != null) {
            if (filewords != null && on) {
                shieldingFilter.setShieldWords(filewords);
                danmakuContext.a(shieldingFilter);
            } else {
                danmakuContext.b(shieldingFilter);
            }
        }

    }

    private void getDanmuSetting() {
        String settings = PreferenceUtils.getString("danmuview_setting" + UserManager.getFansId(), "");
        if (settings.isEmpty()) {
            return;
        }
        String[] tokens = settings.split(":");
        // Any other field count is ignored, and the defaults above stay in effect.
        if (tokens.length == 9) {
            // Commas are turned into dots so values written under a comma-decimal locale still
            // parse. A non-numeric token throws NumberFormatException out of the constructor.
            textScale = Float.valueOf(tokens[0].replace(',', '.'));
            maxLines = Integer.valueOf(tokens[1]);
            speed = Float.valueOf(tokens[2].replace(',', '.'));
            textColor = Integer.valueOf(tokens[3]);
            opacity = Integer.valueOf(tokens[4]);
            fontStyle = Integer.valueOf(tokens[5]);
            outlineMode = Integer.valueOf(tokens[6]);
            colorSwitchOn = Boolean.valueOf(tokens[7]);
            shielding = Boolean.valueOf(tokens[8]);
        }
    }
    private void init(Context context) {
        this.context = context;
        // Saved values must be loaded before the context below is built from them.
        getDanmuSetting();
        // Build the danmaku context from the saved settings.
        HashMap<Integer, Integer> maxLinesPair = null;
        if (maxLines != -1) {
            maxLinesPair = new HashMap<Integer, Integer>();
            maxLinesPair.put(1, maxLines);
        }

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        setCallback(new f.a.a.a.c_2.d_2() {
            @Override
            public void d() {
                // ready gates seekToSeconds and the l() call at the start of the next loadDanmaku.
                ready = true;
            }

            @Override
            public void a(f.a.a.b.b.f_2 timer) {

            }

            @Override
            public void b() {

            }

            @Override
            public void a(f.a.a.b.b.d_2 danmaku) {
                danmakuContext.a(new RoundBorderStyle(TCDanmuView.this.context, false), removeSpannedCallback);
            }
        });
        shieldingFilter = new ShieldWordDanmakuFilter();

        danmakuContext = f.a.a.b.b.r.d_2.i();
        int padding = 40;
        danmakuContext.a(2, new float[]{3.f});
        danmakuContext.a(false);
        danmakuContext.c(speed);                                       // 滚动速度
        danmakuContext.b(1.0f);
        danmakuContext.b(maxLinesPair);                         // 设置最大显示行数
        danmakuContext.a(overlappingEnablePair);
        danmakuContext.a(textScale);
        danmakuContext.a(padding);

        if (colorSwitchOn) {
            danmakuContext.a(new Integer[]{colorPrimary});
        } else {
            danmakuContext.a(new Integer[]{colorPrimary, colorSecondary, colorTertiary, colorQuaternary});
        }

        // Runs last because it dereferences danmakuContext whenever shieldingFilter is non-null.
        // At this point shieldingWords is still the empty list.
        setShielding(shieldingWords, shielding);

    }

    private f.a.a.b.c.a_2 createParser(InputStream stream) {
        if (stream == null) {
            // A null stream yields a parser whose e() returns a fresh f_2, and no loader is used.
            return new f.a.a.b.c.a_2() {
                @Override
                protected f_2 e() {
                    return new f_2();
                }
            };
        }

        f.a.a.b.a.a_2 loader = c_2.a(c_2.a);
        try {
            loader.a(stream);
        } catch (f.a.a.b.a.b_2 e) {
            e.printStackTrace();
        }
        f.a.a.b.c.a_2 parser = new DanmuDataParser();
        parser.a(loader.getDataSource());
        return parser;
    }

    /**
     * Draws a rounded stroke 20 px in radius around each danmaku. Without the border flag the
     * stroke is transparent.
     */
    public static class RoundBorderStyle extends k{

        Paint paint = new Paint();
        Context context;
        boolean bordered;
        public RoundBorderStyle(Context context, boolean bordered){

            this.context = context;
            this.bordered = bordered;
        }

        @Override
        public void a(f.a.a.b.b.d_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }
        @Override
        public void a(f.a.a.b.b.d_2 danmaku, TextPaint publicPaint, boolean fromWorkerThread) {
            danmaku.l = (ImageUtils.getDensity() - 0.6f) * 20;
            danmaku.n = dpToPx(5);
            super.a(danmaku, publicPaint, fromWorkerThread);

        }


        @Override
        public void a(f.a.a.b.b.d_2 danmaku, Canvas canvas, float left, float top) {
            if (bordered) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(context.getResources().getColor(2131099861));
                canvas.drawRoundRect(new RectF(left, top, left + danmaku.p - 2, top + danmaku.q), 20, 20, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRoundRect(new RectF(left, top, left + danmaku.p - 2, top + danmaku.q), 20, 20, paint);
            }
        }
        public int dpToPx(float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel, e.g. 5 dp at density 2.75 gives 13.75 + 0.5,
            // which truncates to 14.
            return (int)(dp * density + 0.5f);
        }

    }

    private b_2.a_2 removeSpannedCallback = new b_2.a_2() {
        @Override
        public void a(f.a.a.b.b.d_2 danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void a(f.a.a.b.b.d_2 danmaku) {
            // Spanned content is replaced by an empty string. Plain strings are left as they are.
            if (danmaku.c instanceof Spanned) {
                danmaku.c = "";
            }
        }
    };
}
