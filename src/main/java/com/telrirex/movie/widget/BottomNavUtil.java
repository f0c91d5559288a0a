package com.telrirex.movie.widget;

import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;

/**
 * Bottom navigation look: every item shows its label and the items do not shift.
 */
public class BottomNavUtil {

    private BottomNavUtil() {
    }

    public static void configure(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
