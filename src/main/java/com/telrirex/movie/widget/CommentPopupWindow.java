package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.util.ImageUtils;

import java.util.List;

/**
 * Long-press menu: a dark bubble with the options in a row, shown centred above a point (x is the
 * centre, y the top of the pressed view). An option's id is its index in the list; empty entries
 * are not shown.
 */
public class CommentPopupWindow {

    private final Context context;
    private PopupWindow popupWindow;

    public interface ChatPopupListener {
        /** Called before showing; false keeps the popup closed. */
        boolean shouldShowPopup(View anchor, View content, int position);

        void onItemClick(View view, int position, int id);

        void onDismiss();
    }

    public CommentPopupWindow(Context context) {
        this.context = context;
    }

    public void show(View anchor, int position, float x, float y, List<String> options, ChatPopupListener listener) {
        show(anchor, position, x, y, options, listener, false);
    }

    /** With below the bubble opens under the point instead of above it. */
    public void show(View anchor, int position, float x, float y, List<String> options, ChatPopupListener listener,
                     boolean below) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(ImageUtils.dpToPx(context, 4));
        content.setBackground(background);
        int padH = ImageUtils.dpToPx(context, 12);
        int padV = ImageUtils.dpToPx(context, 8);
        for (int i = 0; i < options.size(); i++) {
            String option = options.get(i);
            if (TextUtils.isEmpty(option)) {
                continue;
            }
            final int id = i;
            TextView item = new TextView(context);
            item.setText(option);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(v, position, id);
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (listener != null && !listener.shouldShowPopup(anchor, content, position)) {
            return;
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int left = Math.max(0, (int) x - content.getMeasuredWidth() / 2);
        int top = below ? (int) y : Math.max(0, (int) y - content.getMeasuredHeight());
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
