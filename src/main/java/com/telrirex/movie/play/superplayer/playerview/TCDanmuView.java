/*
 * Shows scrolling bullet comments over a video using the master.flame.danmaku DanmakuView, and
 * keeps the display settings separately for each user. Construction reads a saved settings string
 * and builds a DanmakuContext from it. It also registers a draw callback that sets ready once the
 * engine has prepared. loadDanmaku parses a Bilibili-format stream through DanmuDataParser and
 * prepares the view. The setters update both the fields and the live context and mark
 * settingsChanged, which lets saveDanmuSetting write a nine-field string that getDanmuSetting
 * reads back. The user's own comments get a bordered RoundBorderStyle, and the danmakuShown
 * callback switches back to an unbordered one.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.play.superplayer.danmu.DanmuDataParser;
import com.telrirex.movie.play.superplayer.PlayerConfig;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.tencent.liteav.basic.log.TXCLog;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import master.flame.danmaku.ui.widget.DanmakuView;

public class TCDanmuView extends DanmakuView {

    /**
     * Created in init, so it is non-null after construction; the setters still null-check it
     * before applying a value.
     */
    public DanmakuContext danmakuContext;

    private BaseDanmakuParser parser;
    /**
     * Set only by the prepared() callback; loadDanmaku uses it to decide whether to stop first,
     * and seekToSeconds does nothing until it is true.
     */
    private boolean ready = false;

    private int textColor = Color.WHITE;
    private float textScale = 1;
    private float speed = 1;
    /**
     * A value of -1 means no line limit, both in init and in setLinesAndStyle.
     */
    private int maxLines = 5;
    /**
     * Set by every setter except setShielding and cleared by saveDanmuSetting, so a save writes
     * only after some setter has run.
     */
    private boolean settingsChanged = false;
    private int opacity = 0;
    private ShieldWordDanmakuFilter shieldingFilter;
    private int fontStyle = 1;
    private int outlineMode = 1;
    private boolean colorSwitchOn = false;;

    private boolean shielding = false;

    /**
     * Always empty when init passes it to setShielding, so the filter starts with no words until
     * setShieldingWords or setShielding supplies some.
     */
    private List<String> shieldingWords = new ArrayList<>();
    /**
     * These four resource colours form the colour whitelist; turning the colour switch on narrows
     * it to colorPrimary alone.
     */
    final int colorPrimary = getResources().getColor(R.color.tag_text_primary);
    final int colorSecondary = getResources().getColor(R.color.topic_title_hot);
    final int colorTertiary = getResources().getColor(R.color.danmu_tertiary);
    final int colorQuaternary = getResources().getColor(R.color.danmu_quaternary);

    /**
     * Kept so that RoundBorderStyle instances created later can resolve resources and display
     * density.
     */
    private Context context;

    /**
     * Every constructor runs PlayerConfig.init and then init, so settings are restored and the
     * context exists no matter how the view is inflated.
     */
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

    /**
     * Calling prepare builds the parsed stream into the view. The speed is then forced to 1.5 with
     * outline 0, which overrides the restored speed and also marks the settings as changed.
     */
    public void loadDanmaku(InputStream inputStream) {
        if (ready) {
            stop();
        }

        parser = createParser(inputStream);
        prepare(parser, danmakuContext);

        showFPS(false);
        enableDanmakuDrawingCache(true);
        setSpeedAndOutline(1.5f, 0);
    }

    public void toggle(boolean on) {
        TXCLog.i("DanmakuView", "toggle on:" + on);
        if (on) {
            show();
        } else {
            hide();
        }
    }
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Locale.US keeps '.' as the decimal mark. With the default values the string is
     * "1.000000:5:1.000000:-1:0:1:1:false:false", because Color.WHITE is -1 as an int. The key
     * ends with the fans id, so each user has separate settings.
     */
    public void saveDanmuSetting() {
        if (settingsChanged) {
            settingsChanged = false;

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
    /**
     * Makes a right-to-left scrolling item stamped with the current playback time, so it enters at
     * once. At a density of 3.0 the text size is (3.0 - 0.6) * 20 = 48.
     */
    public void addDanmaku(String text, boolean self) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // If createDanmaku returns null, nothing is added.
        if (danmaku == null) {
            return;
        }
        danmaku.text = text;
        danmaku.priority = 1;
        danmaku.padding = 5;
        danmaku.textSize = (ImageUtils.getDensity() - 0.6f) * 20;
        danmaku.textColor = textColor;
        danmaku.setTime(getCurrentTime());
        if (self) {
            // Replaces the context-wide cache stuffer, not just this item's; the danmakuShown
            // callback puts back the unbordered style once a danmaku is shown.
            danmakuContext.setCacheStuffer(new RoundBorderStyle(context, self), removeSpannedCallback);
        }
        addDanmaku(danmaku);
    }
    public void setColorSwitchOn(boolean on) {
        colorSwitchOn = on;
        settingsChanged = true;
        if (danmakuContext != null) {
            if (on) {
                Integer[] colors = new Integer[] {colorPrimary};
                danmakuContext.setColorValueWhiteList(colors);
            } else {
                danmakuContext.setColorValueWhiteList(new Integer[] {colorPrimary, colorSecondary, colorTertiary, colorQuaternary});
            }
        }
    }
    /**
     * Keeps the current shielding on/off state and changes only the word list.
     */
    public void setShieldingWords(List<String> filewords) {
        setShielding(filewords, shielding);
    }

    public void seekToSeconds(int seconds) {
        if (ready) {
            // The 1000L literal does the multiplication in long, matching seekTo's millisecond
            // argument.
            seekTo(seconds * 1000L);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        settingsChanged = true;
    }

    /**
     * Only the scale is pushed to the context; the opacity is just stored and saved.
     */
    public void setTextScaleAndOpacity(float scale, int opacity) {
        textScale = scale;
        this.opacity = opacity;
        settingsChanged = true;

        if (danmakuContext != null) {
            danmakuContext.setScaleTextSize(scale);
        }
    }

    public void setLinesAndStyle(int lines, int style) {
        maxLines = lines;
        fontStyle = style;
        settingsChanged = true;
        if (danmakuContext != null) {
            // A null map removes the limit; otherwise the limit applies only to right-to-left
            // scrolling items.
            if (lines == -1) {
                danmakuContext.setMaximumLines(null);
            } else {
                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, lines);
                danmakuContext.setMaximumLines(maxLinesPair);
            }
        }
    }

    /**
     * The speed is applied as the scroll speed factor; the outline mode is only stored and saved.
     */
    public void setSpeedAndOutline(float speed, int outline) {
        this.speed = speed;
        this.outlineMode = outline;
        settingsChanged = true;
        if (danmakuContext != null) {
            danmakuContext.setScrollSpeedFactor(speed);
        }
    }

    /**
     * The filter is registered only when a word list is given and shielding is on; any other case
     * unregisters it. This method does not set settingsChanged.
     */
    public void setShielding(List<String> filewords, boolean on) {
        shielding = on;
        if (shieldingFilter != null) {
            if (filewords != null && on) {
                shieldingFilter.setData(filewords);
                danmakuContext.registerFilter(shieldingFilter);
            } else {
                danmakuContext.unregisterFilter(shieldingFilter);
            }
        }

    }

    private void getDanmuSetting() {
        String settings = PreferenceUtils.getString("danmuview_setting" + UserManager.getFansId(), "");
        // An empty string means nothing has been saved yet, so the field defaults stay in place.
        if (settings.isEmpty()) {
            return;
        }
        String[] tokens = settings.split(":");
        // Any other token count leaves every default unchanged. The comma replacement lets float
        // strings written with ',' as the decimal mark parse.
        if (tokens.length == 9) {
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
        // The saved settings must be loaded before the context below is built from them.
        getDanmuSetting();
        // Build the danmaku context from the saved settings.
        HashMap<Integer, Integer> maxLinesPair = null;
        if (maxLines != -1) {
            maxLinesPair = new HashMap<Integer, Integer>();
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, maxLines);
        }

        // Overlap prevention is turned on for both scrolling and top-fixed items.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Marks the engine as prepared, which enables stop() on reload and seeking.
                ready = true;
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                // Resets the stuffer after each shown item, so a bordered style set by
                // addDanmaku(text, true) lasts only until the next item is shown.
                danmakuContext.setCacheStuffer(new RoundBorderStyle(TCDanmuView.this.context, false), removeSpannedCallback);
            }
        });
        shieldingFilter = new ShieldWordDanmakuFilter();

        danmakuContext = DanmakuContext.create();
        int padding = 40;
        // Draws text with a stroke of width 3 around each glyph.
        danmakuContext.setDanmakuStyle(AndroidDisplayer.DANMAKU_STYLE_STROKEN, new float[]{3.f});
        danmakuContext.setDuplicateMergingEnabled(false);
        danmakuContext.setScrollSpeedFactor(speed);                                       // 滚动速度
        danmakuContext.setDanmakuTransparency(1.0f);
        danmakuContext.setMaximumLines(maxLinesPair);                         // 设置最大显示行数
        danmakuContext.preventOverlapping(overlappingEnablePair);
        danmakuContext.setScaleTextSize(textScale);
        danmakuContext.setDanmakuMargin(padding);

        // The colour switch picks between a one-colour and a four-colour whitelist, matching
        // setColorSwitchOn.
        if (colorSwitchOn) {
            danmakuContext.setColorValueWhiteList(new Integer[]{colorPrimary});
        } else {
            danmakuContext.setColorValueWhiteList(new Integer[]{colorPrimary, colorSecondary, colorTertiary, colorQuaternary});
        }

        setShielding(shieldingWords, shielding);

    }

    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            // A null stream yields a parser whose parse() returns empty Danmakus, and no loader is used.
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        // If IllegalDataException is thrown, the trace is printed and parsing goes on with
        // whatever data source the loader returns.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new DanmuDataParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * A cache stuffer that resets the size and padding of each item and draws a rounded rectangle
     * behind it, in the highlight colour when bordered and transparent otherwise.
     */
    public static class RoundBorderStyle extends SpannedCacheStuffer{

        Paint paint = new Paint();
        Context context;
        boolean bordered;
        public RoundBorderStyle(Context context, boolean bordered){

            this.context = context;
            this.bordered = bordered;
        }

        /**
         * The empty body means this stuffer draws no stroke of its own around the text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint publicPaint, boolean fromWorkerThread) {
            // Size and padding are set again here before the parent measures, so the item's box
            // matches the values used in addDanmaku.
            danmaku.textSize = (ImageUtils.getDensity() - 0.6f) * 20;
            danmaku.padding = dpToPx(5);
            super.measure(danmaku, publicPaint, fromWorkerThread);

        }


        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            if (bordered) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(context.getResources().getColor(R.color.text_highlight));
                // The right edge is pulled in by 2px, and both corner radii are 20px.
                canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth - 2, top + danmaku.paintHeight), 20, 20, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth - 2, top + danmaku.paintHeight), 20, 20, paint);
            }
        }
        public int dpToPx(float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel; for example, 5dp at a density of 2.75 gives 13.75 + 0.5
            // = 14.25, which truncates to 14.
            return (int)(dp * density + 0.5f);
        }

    }

    private BaseCacheStuffer.Proxy removeSpannedCallback = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // When the cache releases an item whose text is Spanned, the text is replaced with an
            // empty string.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };
}
