package com.telrirex.movie.widget.palette;

import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * What one palette request colours: which swatch (paletteType 0 vibrant, 1 dark vibrant, 2 light
 * vibrant, 3 muted, 4 dark muted, 5 light muted), the views whose background and the text views
 * whose text colour take a colour of it (the Integer picks the swatch colour), and whether the
 * background fades over.
 */
public class PaletteTarget {

    public static final int DEFAULT_CROSSFADE_DURATION = 300;

    protected int paletteType;
    protected ArrayList<Pair<View, Integer>> backgroundViews = new ArrayList<>();
    protected ArrayList<Pair<TextView, Integer>> textViews = new ArrayList<>();
    protected boolean crossfade = false;
    protected int crossfadeDuration = DEFAULT_CROSSFADE_DURATION;

    public PaletteTarget(int paletteType) {
        this.paletteType = paletteType;
    }

    /** Called once the colours are set: the views are let go. */
    public void onApplied() {
        backgroundViews.clear();
        textViews.clear();
    }
}
