/*
 * Builds a small, untitled, non-cancellable dialog in code: a rounded, padded box around a
 * ProgressBar. Its window is made transparent and undimmed, so only that box appears over the
 * screen.
 */
package com.telrirex.movie.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telrirex.movie.util.ImageUtils;

/**
 * Modal spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView below, because Dialog
        // rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout box = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(ImageUtils.dpToPx(context, 8));
        box.setBackground(background);
        int padding = ImageUtils.dpToPx(context, 20);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context));
        setContentView(box);
        // With the window background cleared, only the rounded box is drawn. A dim amount of 0
        // keeps the screen behind from darkening.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
        // A tap outside the box does not close the dialog; the caller has to dismiss it.
        setCanceledOnTouchOutside(false);
    }
}
