/*
 * Lists location search results. In each row, the first case-sensitive match of the search text is
 * colored in both the place name and its detail address. updateLocations replaces the list and the
 * search text together, then refreshes. While the search text is empty the adapter reports zero
 * rows.
 */
package com.telrirex.movie.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.map.LocationInfo;

import java.util.List;

public class LocationSearchAdapter extends BaseAdapter {

    private List<LocationInfo> locations;

    /**
     * Starts empty, so no rows appear until updateLocations supplies a non-empty search.
     */
    private String searchText = "";

    public LocationSearchAdapter(List<LocationInfo> tips) {
        this.locations = tips;
    }

    public void updateLocations(List<LocationInfo> tips, String search) {
        // The given list replaces the stored reference rather than being copied into it.
        this.locations = tips;
        this.searchText = search;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty search hides every row, whatever locations holds.
        if (searchText.equals("")) {
            return 0;
        } else {
            return locations.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters here, the id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_search_convert,
                                                                           parent,
                                                                           false);
        }
        String address = locations.get(position).getDetailAddress();
        String name = locations.get(position).getText();
        // indexOf is case-sensitive and finds only the first occurrence in each string.
        int indexDetail = address.indexOf(searchText);
        int indexName = name.indexOf(searchText);
        SpannableStringBuilder strDet = new SpannableStringBuilder(address);
        SpannableStringBuilder strNam = new SpannableStringBuilder(name);

        // The second test holds only when the search text has length greater than zero, so a
        // zero-length span is never set. Example: search "Park" in "People's Park" gives index 9,
        // so characters 9 to 13 are colored.
        if (indexDetail != -1 && indexDetail != indexDetail + searchText.length()) {
            strDet.setSpan(new ForegroundColorSpan(parent.getContext()
                                                         .getResources()
                                                         .getColor(R.color.text_highlight)),
                           indexDetail,
                           indexDetail + searchText.length(),
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (indexName != -1 && indexName != indexName + searchText.length()) {
            strNam.setSpan(new ForegroundColorSpan(parent.getContext()
                                                         .getResources()
                                                         .getColor(R.color.text_highlight)),
                           indexName,
                           indexName + searchText.length(),
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (locations != null && locations.size() > 0) {
            LocationInfo info = locations.get(position);
            // The name label gets the highlighted name, and the detail label gets the highlighted
            // address.
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_location_name);
            tvName.setText(strNam);
            TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_location_detail);
            tvAddress.setText(strDet);
        }
        return convertView;
    }
}
