/*
 * A bottom-sheet dialog that shows dated rank entries on a scrolling wheel and reports the id of
 * the one the user taps. bindView reads the entries from the fragment arguments under "list",
 * turns them into date strings for the wheel and installs the click handler.
 * setOnItemClickListener must be called before a wheel item is tapped, because that handler passes
 * the id to the listener.
 */
package com.telrirex.movie.module.home.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SimpleTextAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class RankTimeMenuDialog extends BaseBottomDialog {
    private List<RankDateItem> dateItems;
    private SimpleTextAdapter wheelAdapter;
    private WheelView wheelView;
    private OnItemClickListener itemClickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_rank_time;
    }

    @Override
    public void bindView(View v) {
        Bundle args = getArguments();

        wheelView = (WheelView) v.findViewById(R.id.wheel_view);

        // With no arguments, the wheel stays empty, no click handler is installed and dateItems
        // remains null.
        if (args != null) {
            // The argument must have been stored as a Serializable list of RankDateItem; this cast
            // is unchecked.
            dateItems = (List<RankDateItem>) args.getSerializable("list");
            wheelAdapter = new SimpleTextAdapter(getContext(), R.layout.item_date_menu);
            wheelView.setWheelAdapter(wheelAdapter);
            wheelView.setWheelSize(5);
            wheelView.setWheelClickable(true);
            wheelView.setWheelData(extractDates(dateItems));
            wheelView.setSkin(WheelView.Skin.None);
            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.selectedTextColor = Color.parseColor("#FFA53A");
            style.textColor = Color.parseColor("#7D7D7D");
            style.selectedTextZoom = 1.3f;
            wheelView.setStyle(style);

            // The handler dismisses the dialog first and then reports the id at the wheel's
            // current position, which indexes dateItems in the same order as the date strings.
            wheelView.setOnWheelItemClickListener((position, data) -> {
                dismiss();
                int currentPosition = wheelView.getCurrentPosition();
                itemClickListener.onItemClick(dateItems.get(currentPosition).getId());
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The dates are copied in list order, so wheel position i maps back to dateItems.get(i).
     */
    private ArrayList<String> extractDates(List<RankDateItem> dateItems) {
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < dateItems.size(); i++) {
            dates.add(dateItems.get(i).getDate());
        }
        return dates;
    }

    public static class RankDateItem implements Serializable {

        String date;
        String id;

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
