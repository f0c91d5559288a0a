// Stand-in for FlycoDialog 1.3 com.flyco.dialog.listener.OnOperItemClickL (no artifact served).
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
