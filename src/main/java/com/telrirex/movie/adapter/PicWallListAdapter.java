/*
 * Shows a grid of celebrity pictures in a RecyclerView. setImages swaps in the list that
 * getItemCount and onBindViewHolder read, then redraws every row. onCreateViewHolder inflates
 * layout_pic_item. Each bind builds an image URL from that item's image field and loads it into
 * the holder's ImageView. Tapping a picture reports its adapter position to the
 * OnItemClickListener.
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
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class PicWallListAdapter extends RecyclerView.Adapter<PicWallListAdapter.ItemViewHolder>{
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setImages is called.
     */
    private List<CelebrityEntity.ImageBeanX.ImageBean> images = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public PicWallListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than copying it, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setImages(List<CelebrityEntity.ImageBeanX.ImageBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_pic_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        String coverUrl = ImageUrlBuilder.buildImageUrl(images.get(position).getImage(), "celebrityImage", 0.33f);
        ApiRequestHelper.loadAvatar(itemViewHolder.mImage, false, coverUrl);

        // The click listener is attached only during binding, so a listener set after rows are
        // bound reaches them only once they are rebound.
        if (itemClickListener != null) {
            // The lambda captures the position passed to this bind call, not the holder's current
            // position.
            itemViewHolder.mImage.setOnClickListener(v -> itemClickListener.onItemClick(position));
        }
    }


    /**
     * Returns 4 for every position.
     */
    public int getSpanSize(int position) {
        return 4;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_content)
        ImageView mImage;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
