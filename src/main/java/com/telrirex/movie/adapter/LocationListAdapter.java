/*
 * Lists a leading "no position" row and then one row per LocationInfo, so adapter position n > 0
 * maps to locations index n-1. Every row uses the same layout. The leading row hides the label and
 * uses darker text. The row whose position equals selectedIndex shows a location icon.
 */
package com.telrirex.movie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.map.LocationInfo;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {
    /**
     * An adapter position that counts the leading row, so 0 marks "no position". Nothing in this
     * class changes it after construction.
     */
    private int selectedIndex;
    private List<LocationInfo> locations;

    public LocationListAdapter(List<LocationInfo> locations) {
        this.locations = locations;
        selectedIndex = 0;
    }

    public void setLocations(List<LocationInfo> locations) {
        // Only the reference is replaced, and every row is redrawn. The selected index is kept
        // even if the new list is shorter.
        this.locations = locations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra for the leading row, so an empty list still gives a count of 1.
        return locations.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The leading row has no item and returns null; position 2 returns locations.get(1).
        return position == 0 ? null : locations.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled views keep whatever the last bind set, so both branches below must reset
            // visibility, text and colour.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_item_location_info, viewGroup, false);
        }

        if (position == 0) {
            view.findViewById(R.id.tv_label).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_detail_address)).setText(R.string.map_no_position);
            ((TextView) view.findViewById(R.id.tv_detail_address)).setTextColor(viewGroup.getResources().getColor(R.color.title_text_black));
        } else {
            LocationInfo location = locations.get(position - 1);
            view.findViewById(R.id.tv_label).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_label)).setText(location.getText());
            ((TextView) view.findViewById(R.id.tv_detail_address)).setText(location.getDetailAddress());
            ((TextView) view.findViewById(R.id.tv_detail_address)).setTextColor(viewGroup.getResources().getColor(R.color.commonGray));
        }

        // Unselected rows clear the icon, so a recycled selected row does not keep its marker.
        if (selectedIndex == position) {
            ((ImageView) view.findViewById(R.id.iv_selection)).setImageResource(R.drawable.icn_location);
        } else {
            ((ImageView) view.findViewById(R.id.iv_selection)).setImageDrawable(null);
        }

        return view;
    }
}
