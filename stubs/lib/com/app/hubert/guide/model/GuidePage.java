// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.GuidePage (no artifact served): one page
// of a guide: its highlights, background colour and whether a tap anywhere closes it.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int backgroundColor = 0xb2000000;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        // shape is ignored here and every hole is a rounded rectangle, whereas NewbieGuide draws
        // the shape it is given.
        HighlightView highlight = new HighlightView(view, round, padding);
        highlight.setOptions(options);
        highLights.add(highlight);
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
