/*
 * Shows celebrity photos, loading each one from a sized image URL, and reports taps to an
 * OnPicClickListener. The tenth cell gets a cover overlay when the real total exceeds ten, so the
 * shown list can be shorter than imageCount. updateData swaps both the list and the count and
 * redraws everything. The listener must be set before any tap.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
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
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.List;

public class CelPicAdapter extends RecyclerView.Adapter<CelPicAdapter.ItemViewHolder> {
    private Context context;

    private List<CelebrityEntity.ImageBeanX.ImageBean> images;

    /**
     * Total number of images, used only to decide the overlay; the cell count comes from images.
     */
    private int imageCount;

    private OnPicClickListener picListener;

    public CelPicAdapter(Context context, List<CelebrityEntity.ImageBeanX.ImageBean> images, int imageCount) {
        this.context = context;
        this.images = images;
        this.imageCount = imageCount;
    }

    public void updateData(List<CelebrityEntity.ImageBeanX.ImageBean> images, int imageCount) {
        this.images = images;
        this.imageCount = imageCount;
        // Full refresh, since both the list and the overlay rule may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setListener(OnPicClickListener listener) {
        this.picListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cel_pic_item, parent, false);
        return new ItemViewHolder(view);
    }

    public List<CelebrityEntity.ImageBeanX.ImageBean> getImages() {
        return images;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Builds the URL with the "celebrityImage" tag and a 0.33 factor, then loads it into the
        // cell.
        String imageUrl = ImageUrlBuilder.buildImageUrl(images.get(position).getImage(), "celebrityImage", 0.33f);
        ApiRequestHelper.loadAvatar(holder.ivPic, false, imageUrl);
        //第10张且总数超过10张时显示遮罩
        if (position == 9 && imageCount > 10) {
            // For example, imageCount 25 shows the overlay on position 9; imageCount 10 shows
            // none, since 10 is not greater than 10.
            holder.cover.setVisibility(View.VISIBLE);
        } else {
            // Reset on every bind, because a recycled cell may have shown the overlay before.
            holder.cover.setVisibility(View.GONE);
        }
        holder.ivPic.setOnClickListener(v -> {
            // The position is captured at bind time; a tap throws if no listener was set.
            picListener.onPicClick(position);
        });
        holder.cover.setOnClickListener(v -> {
            picListener.onCoverClick();
        });

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cel_pic_item_iv)
        ImageView ivPic;
        @BindView(R.id.cel_pic_item_cover)
        LinearLayout cover;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPicClickListener {
        void onPicClick(int position);

        void onCoverClick();
    }
}
