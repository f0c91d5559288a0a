/*
 * Shows strings in a ListView and colors the first case-insensitive match of the current search
 * text in each row. updateItems swaps in new rows and a new search text, then triggers a redraw.
 * Tapping a row passes that row's string to the click listener.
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

import java.util.List;

/**
 * 列表项中与搜索文本相同的部分（不区分大小写）高亮显示。
 */
public class HighlightStringAdapter extends BaseAdapter {
    /**
     * updateItems clears and refills this list in place. The list passed to the constructor is
     * therefore changed too.
     */
    private List<String> items;

    private String searchText = "";

    private OnStringClickListener itemClickListener;

    public HighlightStringAdapter(List<String> items) {
        this.items = items;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_string_convert,
                                                                           parent,
                                                                           false);
        }
        // Both sides are upper-cased so the match ignores case. The index found in the upper-cased
        // text is then applied to the original string.
        String upperItem = items.get(position).toUpperCase();
        int index = upperItem.indexOf(searchText.toUpperCase());

        SpannableStringBuilder sp = new SpannableStringBuilder(items.get(position));
        // The span is added only when a match exists and its end stays within the string. Example:
        // item "Avatar" with search "vat" gives upper "AVATAR", index 1, so characters 1 to 4
        // ("vat") are colored.
        if (index != -1 && index + searchText.length() <= upperItem.length()) {
            sp.setSpan(new ForegroundColorSpan(parent.getContext()
                                                     .getResources()
                                                     .getColor(R.color.text_highlight)),
                       index,
                       index + searchText.length(),
                       Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ((TextView) convertView.findViewById(R.id.tv_item_text)).setText(sp);

        // The click handler calls the listener without a null check, so a listener must be set
        // before rows are tapped.
        convertView.findViewById(R.id.ll_highlight_string_item)
                   .setOnClickListener(view -> itemClickListener.onStringClick(items.get(position)));
        return convertView;
    }

    public void setItemClickListener(OnStringClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateItems(List<String> items, String searchText) {
        // The search text is stored before the refresh, so the rows redrawn by
        // notifyDataSetChanged use the new highlight.
        this.searchText = searchText;
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public interface OnStringClickListener {
        void onStringClick(String str);
    }
}
