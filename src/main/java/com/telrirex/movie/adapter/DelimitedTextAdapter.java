/*
 * Lists strings in a plain ListView. Each row shows only the second "-"-separated part of its
 * string, e.g. "01-Beijing" shows "Beijing". Each string must therefore have non-empty text after
 * its first "-". A tap on a row's container is forwarded to the click listener with the position,
 * the row view and the parent.
 */
package com.telrirex.movie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrirex.movie.R;

import java.util.List;

public class DelimitedTextAdapter extends BaseAdapter {
    private List<String> items;
    private OnItemClickListener itemClickListener;

    public DelimitedTextAdapter(List<String> data) {
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to reuse. Otherwise the
        // recycled view's text and click handler are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delimited_text_convert,
                                                                           parent,
                                                                           false);
        }
        ((TextView) convertView.findViewById(R.id.delimited_text_text)).setText(items.get(position)
                                                                       .split("-")[1]);
        // The lambda needs an effectively final copy of the row view. A listener must be set
        // before any row is tapped, because the click calls it without a null check.
        final View finalConvertView = convertView;
        convertView.findViewById(R.id.container)
                   .setOnClickListener(view -> itemClickListener.onItemClick(position,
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
