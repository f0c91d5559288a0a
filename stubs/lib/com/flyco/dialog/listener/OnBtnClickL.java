// Stand-in for FlycoDialog 1.3 com.flyco.dialog.listener.OnBtnClickL (no artifact served).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
