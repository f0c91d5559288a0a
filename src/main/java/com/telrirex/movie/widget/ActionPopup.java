package com.telrirex.movie.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

/**
 * Menu of a followed user: unfollow (tag "CANCEL") and edit the remark name (tag "MODIFY").
 */
public class ActionPopup {

    public interface OnItemClickListener {
        void onItemClick(View view, String tag);
    }

    private final Activity activity;
    private OnItemClickListener listener;
    private PopupWindow popupWindow;

    public ActionPopup(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item(R.string.popup_unfollow, "CANCEL"));
        content.addView(item(R.string.popup_modify_remark, "MODIFY"));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    private TextView item(int textRes, String tag) {
        TextView item = new TextView(activity);
        item.setText(textRes);
        item.setTag(tag);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = ImageUtils.dpToPx(activity, 16);
        int padV = ImageUtils.dpToPx(activity, 10);
        item.setPadding(padH, padV, padH, padV);
        item.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onItemClick(v, tag);
            }
        });
        return item;
    }
}
