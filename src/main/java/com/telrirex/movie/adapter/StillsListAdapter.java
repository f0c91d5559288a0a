/*
 * Lists still images for a grid, or a single empty-state row when an update brings no data.
 * showEmpty adds that extra row to the count and switches every position to the empty type, while
 * getSpanSize makes stills 4 span units wide and other rows 12. appendStills keeps imageUrls in
 * step with stills, so a tapped cell's position picks the same image in the full-screen viewer.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.detail.databean.StillEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.community.DynamicBigImgActivity;

import java.util.ArrayList;
import java.util.List;

public class StillsListAdapter extends AbsRecyclerViewAdapter {

    private List<StillEntity.DataBean> stills;
    /**
     * Either 0 or 1; the value is added straight onto the item count.
     */
    private int showEmpty = 0;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public StillsListAdapter(RecyclerView recyclerView, List<StillEntity.DataBean> stills) {
        super(recyclerView);
        this.stills = stills;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClickableViewHolder holder, final int position) {
        // Item cells are bound only while stills holds data.
        if (holder instanceof ItemViewHolder && stills.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String imageUrl = ImageUrlBuilder.buildImageUrl(stills.get(position).getImage(), "still", 0.33f);
            ImageUtils.loadImage(itemViewHolder.mImage, imageUrl, 3, 1.0f, 48);
            // The viewer receives the raw image values from imageUrls plus the tapped position, so
            // imageUrls must hold one entry per still in the same order.
            itemViewHolder.mImage.setOnClickListener((view) -> DynamicBigImgActivity.startWithSourceId(view.getContext(), imageUrls,
                    position, "still", stills.get(position).getStill_id()));
        } else if (holder instanceof SearchMovieAdapter.EmptyViewHolder) {
            SearchMovieAdapter.EmptyViewHolder emptyViewHolder = (SearchMovieAdapter.EmptyViewHolder) holder;
            // The cast assumes the empty layout's image sits in a LinearLayout; the top margin is
            // set to 100 pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyViewHolder.mImage.getLayoutParams();
            layoutParams.topMargin = 100;
            emptyViewHolder.mImage.setLayoutParams(layoutParams);
            emptyViewHolder.mText.setText(R.string.users_empty_images);
        }
        super.onBindViewHolder(holder, position);
    }

    public int getSpanSize(int position) {
        if (getItemViewType(position) != 1) return 12;
        else return 4;
    }

    /**
     * Clears only imageUrls while stills keeps its entries, so a caller must reset stills as well
     * to keep the indexes matching.
     */
    public void clearImages() {
        imageUrls.clear();
    }

    @Override
    public int getItemCount() {
        return stills.size() + showEmpty;
    }

    @Override
    public int getItemViewType(int position) {
        // Once showEmpty is set, every position has the empty type.
        if (showEmpty == 1) return 2;
        else if (position < stills.size()) return 1;
        else return 2;
    }

    public void updateStills(List<StillEntity.DataBean> newData) {
        // An empty update switches to the empty row instead of appending; a non-empty update
        // clears that row.
        if (newData.size() > 0) {
            showEmpty = 0;
            appendStills(newData);
        } else {
            showEmpty = 1;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Hands the parent's context to the base adapter before inflating.
        setContext(parent.getContext());
        if (viewType == 1) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.still_item, parent, false);
            return new ItemViewHolder(item);
        } else {
            View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_empty, parent, false);
            return new SearchMovieAdapter.EmptyViewHolder(empty);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.iv_image) ImageView mImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the raw image value of each new still to imageUrls so both lists grow together; the
     * full refresh notice redraws every row, including a former empty row.
     */
    public void appendStills(List<StillEntity.DataBean> newData) {
        stills.addAll(newData);
        for (StillEntity.DataBean data : newData) {
            imageUrls.add(data.getImage());
        }
        notifyDataSetChanged();
    }
}
