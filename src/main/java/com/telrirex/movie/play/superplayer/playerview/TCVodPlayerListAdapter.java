/*
 * Adapter for a list of playable items, each shown as a cover image loaded with Glide, a formatted
 * duration and a title. Items are only appended through addItem. A tap on the title or the cover
 * passes the row's position and item to the registered ItemClickListener, if one is set.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.play.superplayer.PlayerItem;
import com.telrirex.movie.util.TimeUtils;

import java.util.ArrayList;

public class TCVodPlayerListAdapter extends RecyclerView.Adapter<TCVodPlayerListAdapter.ViewHolder>{

    private Context context;
    private ArrayList<PlayerItem> items;
    private ItemClickListener itemClickListener;

    public TCVodPlayerListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.vodplayer_adapter_viewholder_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PlayerItem item = items.get(position);
        Glide.with(context).load(item.coverUrl).into(holder.coverImage);
        // Zero or negative durations and null titles are written as empty text, so a recycled row
        // never shows the previous item's values.
        if(item.duration > 0) {
            holder.durationText.setText(TimeUtils.formatDuration(item.duration));
        } else {
            holder.durationText.setText("");
        }

        if(item.title != null) {
            holder.titleText.setText(item.title);
        } else {
            holder.titleText.setText("");
        }

        // The position and item are captured when the row is bound, and both click targets report
        // the same pair.
        holder.titleText.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, item);
            }
        });

        holder.coverImage.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private ImageView coverImage;
        private TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.id_thumb_image_view);
            titleText = itemView.findViewById(R.id.id_info_text_view);
            durationText = itemView.findViewById(R.id.id_duration_text_view);
        }
    }

    public void addItem(PlayerItem item) {
        // Announces the insertion at the current size, which is the index the new item takes once
        // appended.
        notifyItemInserted(items.size());
        items.add(item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int index, PlayerItem item);
    }
}
