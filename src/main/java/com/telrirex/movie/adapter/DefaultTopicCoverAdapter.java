/*
 * Shows default topic cover images in a RecyclerView and tracks which one is chosen. Each item
 * string is turned into an image URL of the "topic" kind and loaded into the row's cover view.
 * Taps on the cover and on the preview label go to the registered listener together with the
 * position. Selection lives in the public selectedPosition field, which onBindViewHolder only
 * reads, so a change shows on screen only after the affected rows are bound again.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.List;

public class DefaultTopicCoverAdapter extends RecyclerView.Adapter<DefaultTopicCoverAdapter.ItemViewHolder> {
    public interface OnCoverActionListener {
        void onCoverClick(View view, int position);

        void onPreviewClick(View view, int position);
    }


    private OnCoverActionListener listener;
    /**
     * -1 matches no position, so no cover shows as selected.
     */
    public int selectedPosition = -1;

    private Context context;
    private List<String> covers;

    public DefaultTopicCoverAdapter(Context context, List<String> covers) {
        this.context = context;
        this.covers = covers;
    }

    @Override
    public int getItemCount() {
        // A null cover list counts as empty rather than failing.
        return covers == null ? 0 : covers.size();
    }

    public void setOnItemClickListener(OnCoverActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_default_cover,
                parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String item = covers.get(position);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.cover.getLayoutParams();
        // The item string is not loaded directly; ImageUrlBuilder builds the URL from it with the
        // "topic" kind.
        String url = ImageUrlBuilder.buildImageUrl(item, "topic", 1.0F);
        ImageUtils.loadImage(holder.cover, url, 2, 2.08f, 20);

        holder.cover.setOnClickListener(v -> {
            if (listener != null) {
                // The listener receives the position captured when this row was bound, not one
                // looked up at click time.
                listener.onCoverClick(v, position);
            }
        });

        holder.preview.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviewClick(v, position);
            }
        });

        // Every bind sets the check state explicitly, so a recycled holder does not keep the mark
        // from the row it showed before.
        if (position == selectedPosition) {
            holder.setChecked(true);
        } else {
            holder.setChecked(false);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.preview)
        TextView preview;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Check and banner always change together. INVISIBLE rather than GONE keeps their space,
         * so the row does not shift when the selection moves.
         */
        public void setChecked(boolean checked) {
            if (checked) {
                check.setVisibility(View.VISIBLE);
                banner.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
                banner.setVisibility(View.INVISIBLE);
            }
        }
    }
}
