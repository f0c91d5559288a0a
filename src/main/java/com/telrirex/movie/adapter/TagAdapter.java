/*
 * Shows a list of strings as tag chips, each with one string and a close image. setTags swaps in a
 * new list and redraws every row. A tap on the close image passes the row's position to the
 * OnTagCloseListener set through setItemClickListener, and the adapter itself removes nothing.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setTags is called.
     */
    private List<String> tags = new ArrayList<>();
    private OnTagCloseListener closeListener;

    public TagAdapter(Context context) {
    }

    //设置标签数据源
    public void setTags(List<String> tagList) {
        // The given list is stored by reference and must not be null, because getItemCount calls
        // size on it.
        this.tags = tagList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BodyViewHolder instances.
        BodyViewHolder bodyViewHolder = ((BodyViewHolder) holder);
        bodyViewHolder.tvTag.setText(tags.get(position));
        bodyViewHolder.imageClose.setOnClickListener(v -> {
            if (closeListener != null) {
                // Reports the position this row was bound with, as captured by the lambda.
                closeListener.onTagClose(position);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trending_stock_tag, parent, false);
        return new BodyViewHolder(view);
    }

    public void setItemClickListener(OnTagCloseListener listener) {
        this.closeListener = listener;
    }

    class BodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageClose)
        ImageView imageClose;
        @BindView(R.id.tvTag)
        TextView tvTag;

        BodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTagCloseListener {
        void onTagClose(int position);
    }
}
