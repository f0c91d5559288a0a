/*
 * Shows a list of Tag entries as text labels in a RecyclerView, building on
 * AbsRecyclerViewAdapter, which receives the RecyclerView at construction. Binding sets each
 * label's text and then hands the same holder and position to the base class binding.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.List;

public class TopicLabelAdapter extends AbsRecyclerViewAdapter {
    private Context context;
    /**
     * Stored by reference; the item count and label text come straight from the caller's list.
     */
    private List<Tag> tags;

    public TopicLabelAdapter(Context context, RecyclerView recyclerView, List<Tag> tags) {
        super(recyclerView);
        this.context = context;
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(@NonNull AbsRecyclerViewAdapter.ClickableViewHolder holder, int position) {
        // Only ItemViewHolder rows get text; any other holder type skips straight to the base
        // binding.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            String labelText = tags.get(position).getTag();
            viewHolder.label.setText(labelText);
        }
        // The base binding runs after the text is set, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_label, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.tv_label)
        TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
