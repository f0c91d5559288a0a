/*
 * Builds rows for a wheel view from BaseWheelAdapter's mList. Each new row inflates the given
 * layout, finds R.id.simple_text_label in it and keeps that TextView in a holder stored as the
 * view's tag. Reused rows only change their text. The layout must contain a TextView with that id,
 * or binding fails.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.telrirex.movie.R;

/**
 * One TextView per string in mList, inside a layout chosen by the caller.
 */
public class SimpleTextAdapter extends BaseWheelAdapter<String> {
    private int layoutRes;
    private Context context;

    public SimpleTextAdapter(Context context, int layoutRes) {
        this.layoutRes = layoutRes;
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout params set on the root of layoutRes are not applied.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new TextViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.simple_text_label);
            convertView.setTag(holder);
        } else {
            // Reused views already carry the holder set above, so findViewById runs once per view,
            // not once per bind.
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.label.setText(mList.get(position));
        return convertView;
    }

    private static class TextViewHolder {
        TextView label;
    }
}
