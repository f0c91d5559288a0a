// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.RelativeGuide (no artifact served): a
// layout shown beside a highlight, on the side given by gravity (Gravity.LEFT/TOP/RIGHT/BOTTOM),
// padding pixels away from it; onLayoutInflated lets the app wire its views.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {
    @LayoutRes
    public int layout;
    public int gravity;
    public int padding;

    public RelativeGuide(@LayoutRes int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout and places it beside highlight (in viewGroup's coordinates). */
    public final View getGuideLayout(ViewGroup viewGroup, RectF highlight) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        onLayoutInflated(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams inflated = view.getLayoutParams();
        if (inflated != null) {
            params.width = inflated.width;
            params.height = inflated.height;
        }
        switch (gravity) {
            case Gravity.LEFT:
                params.gravity = Gravity.RIGHT;
                params.rightMargin = (int) (viewGroup.getWidth() - highlight.left + padding);
                params.topMargin = (int) highlight.top;
                break;
            case Gravity.TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) (viewGroup.getHeight() - highlight.top + padding);
                params.leftMargin = (int) highlight.left;
                break;
            case Gravity.RIGHT:
                params.leftMargin = (int) (highlight.right + padding);
                params.topMargin = (int) highlight.top;
                break;
            case Gravity.BOTTOM:
            default:
                params.topMargin = (int) (highlight.bottom + padding);
                params.leftMargin = (int) highlight.left;
                break;
        }
        view.setLayoutParams(params);
        return view;
    }

    protected void onLayoutInflated(View view) {
    }
}
