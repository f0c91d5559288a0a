package com.telrirex.movie.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

/**
 * Menu of a received comment: hide (or show again when hidden) and delete.
 */
public class CommentPopupMenu {

    public interface OnMenuClickListener {
        void onToggleHidden();

        void onDelete();
    }

    private final Activity activity;
    private final boolean hidden;
    private OnMenuClickListener listener;
    private PopupWindow popupWindow;

    public CommentPopupMenu(Activity activity, boolean hidden) {
        this.activity = activity;
        this.hidden = hidden;
    }

    public void setOnItemClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void showAt(ImageView anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item(hidden ? R.string.comment_menu_show : R.string.comment_menu_hide, v -> {
            dismiss();
            if (listener != null) {
                listener.onToggleHidden();
            }
        }));
        content.addView(item(R.string.delete, v -> {
            dismiss();
            if (listener != null) {
                listener.onDelete();
            }
        }));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private TextView item(int textRes, View.OnClickListener onClick) {
        TextView item = new TextView(activity);
        item.setText(textRes);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = ImageUtils.dpToPx(activity, 16);
        int padV = ImageUtils.dpToPx(activity, 10);
        item.setPadding(padH, padV, padH, padV);
        item.setOnClickListener(onClick);
        return item;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
