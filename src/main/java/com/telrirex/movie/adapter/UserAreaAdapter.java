/*
 * Lists areas in a ListView, showing each area's name. A trailing arrow appears only for areas
 * that have cities beneath them. A tap on a row's container is forwarded to the click listener
 * with the position, the row view and the parent.
 */
package com.telrirex.movie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.setting.UserAreaEntity;

import java.util.List;

public class UserAreaAdapter extends BaseAdapter {
    List<UserAreaEntity> areas;
    /**
     * Set from the parent on the first getView call. The cast requires the adapter to be attached
     * to a ListView.
     */
    private ListView listView;
    private OnItemClickListener itemClickListener;

    public UserAreaAdapter(List<UserAreaEntity> data) {
        this.areas = data;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns id 0, so ids do not identify areas.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (listView == null) {
            listView = (ListView) parent;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_area_convert,
                                                                           parent,
                                                                           false);
        }
        UserAreaEntity userAreaEntity = areas.get(position);
        ((TextView) convertView.findViewById(R.id.user_area_text)).setText(userAreaEntity.getName());
        // The arrow shows only when the city list is non-null and non-empty. Both null and empty
        // hide it with GONE, which frees its layout space.
        if (userAreaEntity.getCity() != null && userAreaEntity.getCity().size() > 0) {
            convertView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        }
        // The lambda needs a final reference to the row view. The listener is called without a
        // null check, so it must be set before rows are tapped.
        final View finalConvertView = convertView;
        convertView.findViewById(R.id.container)
                   .setOnClickListener(v -> itemClickListener.onItemClick(position,
                                                                          finalConvertView,
                                                                          parent));
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View convertView, ViewGroup parent);
    }
}
