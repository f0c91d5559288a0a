/*
 * Shows a celebrity's works as round poster tiles with a name below. A tap on the poster opens
 * MovieDetailActivity for the work's base id. onCreateViewHolder inflates movie_round tiles, the
 * holder constructor binds their two views, and onBindViewHolder sets text, image and listener by
 * position. The name text has no listener, so only the poster opens the work.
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
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.OvalImageView;

import java.util.List;

public class CelChildMovieListAdapter extends RecyclerView.Adapter<CelChildMovieListAdapter.ItemViewHolder> {

    private Context context;
    private List<CelebrityEntity.MovieBean.DataBean.BasicBean> beans;

    public CelChildMovieListAdapter(Context context, List<CelebrityEntity.MovieBean.DataBean.BasicBean> beans) {
        this.context = context;
        this.beans = beans;
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CelebrityEntity.MovieBean.DataBean.BasicBean bean = beans.get(position);
        holder.text.setText(bean.getReal_name());
        // The URL is built from the bean's poster value with the fixed "poster" type and 0.33f
        // argument, and is then loaded into the oval image view.
        String url = ImageUrlBuilder.buildImageUrl(bean.getPoster(), "poster", 0.33f);
        ApiRequestHelper.loadAvatar(holder.iv, false, url);
        // The lambda captures this bind's bean, and each bind replaces the listener, so a recycled
        // tile opens the work it now shows.
        holder.iv.setOnClickListener(view -> MovieDetailActivity.start(context, bean.getBase_id()));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no tiles.
        return beans.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each tile to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.movie_round, parent, false);
        return new ItemViewHolder(view);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv)
        OvalImageView iv;
        /**
         * The id comes from the support library's R class, so movie_round must use that text id
         * for the binding to find the view.
         */
        @BindView(android.support.v4.R.id.text)
        TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
