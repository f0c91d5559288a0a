/*
 * Lists search-history strings as clickable text rows and reports taps, with the row's position,
 * to an optional listener. The listener should be set before rows are bound, because
 * onBindViewHolder only attaches a click handler when a listener is present.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.movie.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> implements View.OnClickListener{

    /**
     * Rows map one-to-one onto this list, and its size is the item count.
     */
    private ArrayList<String> history = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        private SearchHistoryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        if (itemClickListener != null){
            holder.itemView.setOnClickListener(view -> {
                // The position is read when the click happens, not captured at bind time. A row
                // that has moved since binding still reports its current position.
                int pos = holder.getLayoutPosition();
                itemClickListener.onItemClick(holder.itemView,pos);
            });
        }
        holder.title.setText(history.get(position));
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    /**
     * Rows bound while no listener was set have no click handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_layout,parent,false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onClick(View v) {

    }
}
