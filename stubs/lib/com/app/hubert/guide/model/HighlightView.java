// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.HighlightView (no artifact served): a
// highlight around a view, grown by padding on every side.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightView implements HighLight {
    private final View mHole;
    private final int round;
    private final int padding;
    private HighlightOptions options;

    public HighlightView(View mHole, int round, int padding) {
        this.mHole = mHole;
        this.round = round;
        this.padding = padding;
    }

    public void setOptions(HighlightOptions options) {
        this.options = options;
    }

    @Override
    public RectF getRectF(View target) {
        int[] hole = new int[2];
        int[] parent = new int[2];
        mHole.getLocationInWindow(hole);
        target.getLocationInWindow(parent);
        float left = hole[0] - parent[0];
        float top = hole[1] - parent[1];
        return new RectF(left - padding, top - padding, left + mHole.getWidth() + padding,
                top + mHole.getHeight() + padding);
    }

    @Override
    public int getRound() {
        return round;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }
}
