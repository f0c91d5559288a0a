/*
 * Extracts a colour palette from a bitmap and paints chosen swatch colours onto the views held in
 * each target. generatePalette first checks a shared LRU cache keyed by cacheKey. On a hit,
 * applyPalette runs at once with loadedFromCache true. Otherwise the builder, optionally reshaped
 * by a customizer, generates the palette asynchronously, and the result is cached and then
 * applied. applyPalette tells the listeners first, then maps each target's paletteType to a swatch
 * and sets background and text colours, crossfading backgrounds only for freshly generated
 * palettes.
 */
package com.telrirex.movie.widget.palette;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v4.util.Pair;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class BitmapPalette {

    /**
     * Static, so every instance shares one cache of up to 40 palettes; the least recently used
     * entry is dropped once a 41st key is put.
     */
    private static final LruCache<String, Palette> paletteCache =
            new LruCache<String, Palette>(40);

    /**
     * Key into the shared cache; PaletteRequestBuilder.fromUrl sets it to the image url.
     */
    protected String cacheKey;
    /**
     * Targets are visited in insertion order when a palette is applied.
     */
    protected LinkedList<PaletteTarget> targets = new LinkedList<>();

    /**
     * Optional hook that can adjust or replace the Palette.Builder before generation; when null
     * the builder is used as built.
     */
    private PaletteBuilderCustomizer customizer;
    /**
     * When true, generatePalette neither reads from nor writes to the cache.
     */
    private boolean skipCache;

    /**
     * Listeners told about each generated palette before its colours are applied.
     */
    protected ArrayList<PaletteListener> listeners = new ArrayList<>();

    /**
     * Null listeners are ignored; returning this lets calls be chained.
     */
    protected BitmapPalette addListener(PaletteListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Listeners hear the palette, including a null one, before any target is touched; a null
     * palette stops after the listeners.
     */
    protected void applyPalette(Palette palette, boolean loadedFromCache) {
        // listeners is set to null once a target is applied, so a later call on the same instance
        // returns here without colouring anything.
        if (listeners == null) {
            return;
        }

        for (PaletteListener listener : listeners) {
            listener.onPaletteReady(palette);
        }

        if (palette == null) {
            return;
        }

        for (PaletteTarget target : targets) {
            Palette.Swatch swatch = null;

            // Codes 0 to 5 pick vibrant, dark vibrant, light vibrant, muted, dark muted and light
            // muted; any other value leaves swatch null and the target is skipped.
            switch (target.paletteType) {
                case 0:
                    swatch = palette.getVibrantSwatch();
                    break;
                case 1:
                    swatch = palette.getDarkVibrantSwatch();
                    break;
                case 2:
                    swatch = palette.getLightVibrantSwatch();
                    break;
                case 3:
                    swatch = palette.getMutedSwatch();
                    break;
                case 4:
                    swatch = palette.getDarkMutedSwatch();
                    break;
                case 5:
                    swatch = palette.getLightMutedSwatch();
                    break;
            }

            // A palette may lack the requested swatch; skipping leaves that target's views
            // unchanged.
            if (swatch == null) {
                continue;
            }

            ArrayList<Pair<View, Integer>> list = target.backgroundViews;
            if (list == null) return;

            for (Pair<View, Integer> pair : list) {

                // pair.second is the colour code for getSwatchColor, e.g. 0 takes the swatch's RGB
                // for the background.
                int c = getSwatchColor(swatch, pair.second);
                // A cache hit, or a target without crossfade, gets the colour set directly; only a
                // freshly generated palette on a crossfade target animates.
                if (loadedFromCache || !target.crossfade) {
                    pair.first.setBackgroundColor(c);
                    continue;
                }

                crossfadeBackground(target, pair, c);
            }

            ArrayList<Pair<TextView, Integer>> textList = target.textViews;

            if (textList == null) {
                return;
            }

            for (Pair<TextView, Integer> pair : textList) {
                int c = getSwatchColor(swatch, pair.second);
                pair.first.setTextColor(c);
            }

            // Runs after both the background and text views of this target have been coloured.
            target.onApplied();
            listeners = null;
        }
    }

    /**
     * Fades from the view's current background to the new colour over target.crossfadeDuration
     * milliseconds. A view with no background gets its solid colour as the starting layer, so the
     * TransitionDrawable always has two layers.
     */
    private void crossfadeBackground(PaletteTarget target, Pair<View, Integer> pair, int newColour) {
        Drawable currentBg = pair.first.getBackground();
        if (currentBg == null) {
            currentBg = new ColorDrawable(pair.first.getSolidColor());
        }

        Drawable[] drawArray = {currentBg, new ColorDrawable(newColour)};
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawArray);

        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pair.first.setBackground(transitionDrawable);
        } else {
            pair.first.setBackgroundDrawable(transitionDrawable);
        }
        transitionDrawable.startTransition(target.crossfadeDuration);
    }

    // code 0: swatch colour, 1: title text colour, 2: body text colour
    protected static int getSwatchColor(Palette.Swatch swatch, int code) {
        // A null swatch logs an error and yields 0. An unknown code also yields 0, which as a
        // colour int is fully transparent.
        if (swatch != null) {
            if (code == 0) {
                return swatch.getRgb();
            } else if (code == 1) {
                return swatch.getTitleTextColor();
            } else if (code == 2) {
                return swatch.getBodyTextColor();
            }

        } else {
            Log.e("BitmapPalette", "error while generating Palette, null palette returned");
        }
        return 0;
    }

    /**
     * Builds the palette.
     */
    protected void generatePalette(@NonNull Bitmap bitmap) {

        // Copied into a final local so the async callback uses the same setting as the cache read,
        // even if the field changes meanwhile.
        final boolean skipCache = this.skipCache;
        Palette cachedPalette = null;

        if (!skipCache) {
            cachedPalette = paletteCache.get(cacheKey);
            if (cachedPalette != null) {
                applyPalette(cachedPalette, true);
                return;
            }
        }

        Palette.Builder paletteBuilder = new Palette.Builder(bitmap);

        Palette.Builder finalPaletteBuilder;

        if (customizer != null) {
            finalPaletteBuilder = customizer.customize(paletteBuilder);
        } else {
            finalPaletteBuilder = paletteBuilder;
        }

        // The support Palette library generates on a background task and calls onGenerated back on
        // the main thread.
        finalPaletteBuilder.generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                // Null results are not cached, so a later call for the same key generates again.
                if (!skipCache && palette != null) {
                    paletteCache.put(cacheKey, palette);
                }
                applyPalette(palette, false);
            }
        });

    }

    /**
     * The returned builder is the one used for generation, so it may be the same instance with
     * extra options or a new one.
     */
    public interface PaletteBuilderCustomizer {

        @NonNull
        Palette.Builder customize(Palette.Builder builder);
    }

    /**
     * Called before any target is coloured; the palette may be null.
     */
    public interface PaletteListener {
        void onPaletteReady(@Nullable Palette palette);
    }

}
