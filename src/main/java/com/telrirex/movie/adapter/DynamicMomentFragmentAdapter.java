/*
 * Shows a list of moment entries as cover images, one row per entry. onCreateViewHolder inflates
 * one row layout into an ItemViewHolder. onBindViewHolder builds an image URL at scale 0.5 and a
 * blur URL from the entry's image, loads both into the cover at a width derived from the screen,
 * and wires the row's clicks. A tap opens the movie detail screen for the entry's base id. A long
 * press reports the row position to the listener set through setOnItemLongClickListener, if there
 * is one.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.calendar.MomentEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;

import java.util.List;

public class DynamicMomentFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MomentEntity.DataBean> items;
    private Context context;
    /**
     * Stays null until setOnItemLongClickListener is called; until then long presses are still
     * consumed but reported to no one.
     */
    private DynamicMomentFragmentAdapter.OnItemLongClickListener longClickListener;

    public DynamicMomentFragmentAdapter(Context context, List<MomentEntity.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are asked for before data is supplied.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final MomentEntity.DataBean bean = items.get(position);
            String imgUrl = ImageUrlBuilder.buildImageUrl(bean.getImage(), "still", 0.5f);
            String blurUrl = ImageUrlBuilder.buildBlurUrl(bean.getImage(), "still", 0);
            // Target width is the screen width minus dpToPx(60). For example, if that call returns
            // 180 on a 1080 px wide screen, the cover is loaded for 900 px. The entry's own width
            // and height go along with it.
            int destWidth = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(60.0f);
            ImageUtils.loadImageWithThumbnail(itemHolder.mImgCover, imgUrl, blurUrl, destWidth, bean.getWidth(), bean.getHeight());
            // Entries whose base id is 0 skip navigation, so tapping them does nothing.
            itemHolder.itemView.setOnClickListener(view -> {
                if (bean.getBase_id() != 0) {
                    MovieDetailActivity.start(context, bean.getBase_id());
                }
            });
            // The lambda keeps the position passed at bind time. Returning true consumes the long
            // press, so the click listener does not also fire.
            itemHolder.itemView.setOnLongClickListener(v -> {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position);
                }
                return true;
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_fragment_moment, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * ButterKnife.bind fills mImgCover from the row view when the holder is built; the field is
     * package-visible so the binding class can assign it.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView mImgCover;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
