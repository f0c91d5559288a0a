// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.HighLight (no artifact served): one
// highlighted area of a guide page.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /** The area in the coordinates of view (the guide overlay). */
    RectF getRectF(View view);

    float getRadius();

    int getRound();

    HighlightOptions getOptions();
}
