/*
 * Holds int identifiers for two menu resources.
 */
package com.sys.jf.imagepicker;

public final class R$menu
{
    public static final int __picker_menu_picker = 2131492864;
    public static final int __picker_menu_preview = 2131492865;

    private R$menu() {}
}
