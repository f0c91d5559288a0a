/*
 * A TabLayout that stretches each tab's view, as it is added, to share the strip equally with the
 * others, by giving it MATCH_PARENT size and weight 1. It reaches the tab's view through
 * reflection on the private mView field of the support library's Tab class.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTab(tab);
    }

    void setTab(Tab tab) {
        try {
            // If the field is missing or cannot be read, the error is printed and the tab keeps
            // its default layout params.
            Field field = TabLayout.Tab.class.getDeclaredField("mView");
            field.setAccessible(true);
            LinearLayout mView = (LinearLayout) field.get(tab);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 on every tab splits the strip's width evenly among the tabs.
            layoutParams.weight = 1;
            mView.setLayoutParams(layoutParams);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
