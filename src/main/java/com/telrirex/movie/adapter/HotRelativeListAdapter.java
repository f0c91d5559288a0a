/*
 * Shows a list of movie groups as cards with a cover, a name and a heat value, all in one layout.
 * Each card's cover opens the group's detail screen. The context used to load images and start
 * that screen is stored by onCreateViewHolder and read back in onBindViewHolder, so binding
 * depends on a holder having been created first.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.HotMovieGroupEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HotRelativeListAdapter extends AbsRecyclerViewAdapter {

    /**
     * Starts as an empty list, and getItemCount and onBindViewHolder both read this same list.
     */
    private List<HotMovieGroupEntity.DataBean> groups = new ArrayList<>();

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_relative_list, parent, false);
        return new SelectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SelectItemViewHolder.
        SelectItemViewHolder vh = (SelectItemViewHolder) holder;
        HotMovieGroupEntity.DataBean dataBean = groups.get(position);
        String coverUrl = ImageUrlBuilder.buildImageUrl(dataBean.getCover(), "poster", 0.33f);
        // The same drawable serves as placeholder and error image, every image is disk-cached, and
        // dontAnimate skips the fade, so a recycled cover swaps without a transition.
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_load_error).error(R.drawable.img_load_error).dontAnimate();
        Glide.with(getContext()).load(coverUrl).apply(options).into(vh.mImage);
        vh.mName.setText(dataBean.getName());
        // The ids are read from the dataBean captured at bind time, so each click opens the group
        // shown when the row was last bound.
        vh.mImage.setOnClickListener(v -> {
            int movieGroupId = dataBean.getMovie_group_id();
            int type = dataBean.getType();
            int fansId = dataBean.getFans_id();
            MovieGroupDetailActivity.start((Activity) getContext(), type, movieGroupId, fansId,
                    false);
        });
        // String.valueOf is needed because setText with a bare int would treat the value as a
        // string resource id.
        vh.mHot.setText(String.valueOf(dataBean.getDegree_of_heat()));
    }

    /**
     * Passes null where HotMovieListAdapter passes its RecyclerView. Being protected, it can only
     * be called from this package or from a subclass.
     */
    protected HotRelativeListAdapter() {
        super(null);
    }

    public static class SelectItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.img_cover)
        ImageView mImage;
        @BindView(R.id.tv_hot)
        TextView mHot;
        @BindView(R.id.tv_name)
        TextView mName;

        public SelectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
