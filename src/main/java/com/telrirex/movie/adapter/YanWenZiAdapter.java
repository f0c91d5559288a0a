/*
 * Shows a list of strings in a RecyclerView and reports taps to an optional listener. Each bound
 * row sets its title text and stores the same string as the tag of container_layout. The adapter
 * itself is the click listener of every row it inflates. onClick casts the clicked view's tag to
 * String and passes it to itemClickListener.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;

import java.util.List;

public class YanWenZiAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Must be non-null whether set in the constructor or in setItems, since getItemCount reads its
     * size directly.
     */
    private List<String> items;
    private YanWenZiAdapter.ItemClickListener itemClickListener;

    public YanWenZiAdapter(List<String> items) {
        this.items = items;
    }

    public void setItems(List<String> items) {
        // Replaces the reference and redraws every row; no item-level change events are sent.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YanWenZiAdapter.ViewHolder viewHolder = (YanWenZiAdapter.ViewHolder) holder;
        viewHolder.getTitleView().setText(items.get(position));
        viewHolder.getContainerView().setTag(items.get(position));
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are dropped.
        if (itemClickListener != null) {
            // The cast needs the clicked view's tag to be a String or null; any other type throws
            // ClassCastException.
            itemClickListener.onItemClick((String) view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_item_yanwenzi, parent, false);
        // All rows share one listener, this adapter, and onClick tells rows apart by the tag, not
        // by position.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout containerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both lookups use the inflated sub_item_yanwenzi layout; if an id is missing, the
            // field is null and binding throws.
            titleView = itemView.findViewById(R.id.tv_title);
            containerView = itemView.findViewById(R.id.container_layout);
        }

        private LinearLayout getContainerView() {
            return containerView;
        }

        private TextView getTitleView() {
            return titleView;
        }
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Can be replaced or set to null at any time; onClick reads the current value on each tap.
     */
    public void setItemClickListener(YanWenZiAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
