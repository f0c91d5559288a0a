// Stand-in for FlycoDialog 1.3 com.flyco.dialog.widget.ActionSheetDialog (no artifact served).
// The app's source tree carries this dialog as com.flyco.dialog.d.a_2 (obfuscated name); this
// real-name class is that same dialog.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.View;

public class ActionSheetDialog extends com.flyco.dialog.d.a_2 {
    public ActionSheetDialog(Context context, String[] itemTitles, View animateView) {
        super(context, itemTitles, animateView);
    }
}
