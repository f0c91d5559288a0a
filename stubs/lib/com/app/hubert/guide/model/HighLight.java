// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.HighLight (no artifact served): one
// highlighted area of a guide page.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    /** The hole's shape; the app uses ROUND_RECTANGLE, the only one rebuilt here. */
    enum Shape {
        ROUND_RECTANGLE
    }

    /** The area in the coordinates of view (the guide overlay). */
    RectF getRectF(View view);

    /** The corner radius of the hole. */
    int getRound();

    HighlightOptions getOptions();
}
