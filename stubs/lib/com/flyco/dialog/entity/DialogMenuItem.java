// Stand-in for FlycoDialog 1.3 com.flyco.dialog.entity.DialogMenuItem (no artifact served): one
// row of an action sheet, its text and an optional icon resource (0 = none).
package com.flyco.dialog.entity;

public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
