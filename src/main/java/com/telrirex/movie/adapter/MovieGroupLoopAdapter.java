/*
 * Binds each movie of a group as a poster with its name, sized from the screen width, and reports
 * poster taps by position to an OnMovieClickListener. The group's InfoBean is used only by the
 * mask on the last row, which opens the group detail page with the group's type, id and fans id.
 * Holders get their views through ButterKnife in ItemViewHolder.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.home.HomeMovieGroupEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import java.util.List;

/**
 * Posters of a group's movies. When there are more than 8 items, the last one is covered by a mask
 * that opens the group detail page.
 */
public class MovieGroupLoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; poster taps are dropped until it is set.
     */
    private OnMovieClickListener clickListener;
    /**
     * Cast to Activity when the mask is tapped, so it must be one.
     */
    private Context context;
    private List<HomeMovieGroupEntity.DataBean> items;
    private HomeMovieGroupEntity.InfoBean info;

    public interface OnMovieClickListener {
        void onMovieClick(int position);
    }

    public MovieGroupLoopAdapter(Context context, List<HomeMovieGroupEntity.DataBean> items, HomeMovieGroupEntity.InfoBean info) {
        this.context = context;
        this.items = items;
        this.info = info;
    }

    public void setOnItemClickListener(OnMovieClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Fits three and a half posters in the screen width after 80 dp of margins. If the screen
        // is 1080 px wide and dpToPx(80) gives 240, then 840 / 3.5 gives a width of 240 px.
        int width = (int) ((ImageUtils.getScreenWidth() - ImageUtils.dpToPx(80.0F)) / 3.5);
        final HomeMovieGroupEntity.DataBean bean = items.get(position);

        String imgSrc = ImageUrlBuilder.buildImageUrl(bean.getPoster(), "poster", 1.0f);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Glide.with(context).load(imgSrc).into(itemViewHolder.mImg);
        itemViewHolder.mTv.setText(bean.getReal_name());

        // Reports the position captured at bind time.
        itemViewHolder.mImg.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMovieClick(position);
            }
        });

        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) itemViewHolder.mTv.getLayoutParams();
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) itemViewHolder.mImg.getLayoutParams();
        tvParams.width = width;
        imgParams.width = width;
        // Height is 1.54 times the width, so a 240 px wide poster is 369 px tall after truncation.
        imgParams.height = (int) (width * 1.54);
        itemViewHolder.mTv.setLayoutParams(tvParams);
        itemViewHolder.mImg.setLayoutParams(imgParams);

        // The mask appears only on the last row, and only from position 8 on. With 9 items it
        // covers position 8; with 8 items there is no mask.
        if (position > 7 && position == getItemCount() - 1) {
            itemViewHolder.mLayoutMask.setVisibility(View.VISIBLE);
            itemViewHolder.mTv.setVisibility(View.GONE);

            // Sizes the mask to cover the poster exactly. Its parent must be a FrameLayout for
            // this cast.
            FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams) itemViewHolder.mLayoutMask.getLayoutParams();
            maskParams.width = width;
            maskParams.height = imgParams.height;
            itemViewHolder.mLayoutMask.setLayoutParams(maskParams);
            itemViewHolder.mLayoutMask.setOnClickListener(v -> MovieGroupDetailActivity.start((Activity) context, info.getType(), info.getMovie_group_id(), info.getFans_id(), false));
        } else {
            // A recycled holder may have shown the mask, so both visibilities are reset and the
            // mask's click handler is cleared.
            itemViewHolder.mTv.setVisibility(View.VISIBLE);
            itemViewHolder.mLayoutMask.setVisibility(View.GONE);
            itemViewHolder.mLayoutMask.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie_group_home, null, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.layout_mask)
        LinearLayout mLayoutMask;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
