/*
 * Shows movie groups as cover-and-name items. It accepts own-group or collected-group beans in one
 * generic list and picks the rendering by each element's class. Every item uses one layout and one
 * holder. Tapping a cover opens MovieGroupDetailActivity for that group and logs an analytics
 * event. The event's label depends on the bean kind and the recommend flag.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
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
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

/**
 * Description: 影单列表<p>
 */

public class UserMovieGroupAdapter<T> extends RecyclerView.Adapter {
    private List<T> items;
    private Activity activity;
    /**
     * False unless the three-argument constructor sets it; it only changes the event label for
     * collected beans.
     */
    private boolean recommend;

    public UserMovieGroupAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public UserMovieGroupAdapter(Activity activity, List<T> items, boolean recommend) {
        this.activity = activity;
        this.items = items;
        this.recommend = recommend;
    }

    @Override
    public int getItemCount() {
        // Reads the list as passed, so items must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        MovieGroupItemViewHolder itemHolder = (MovieGroupItemViewHolder) holder;

        // Elements of neither bean class are skipped.
        if (items.get(position) instanceof MovieGroupEntity.DataBean) {
            MovieGroupEntity.DataBean bean = (MovieGroupEntity.DataBean) items.get(position);

            // image
            String url = ImageUrlBuilder.buildImageUrl(bean.getSummary_cover(), "summaryCover", 0.25f);
            // The cover URL is built with scale 0.25f here and 0.33f for collected beans, both for
            // the summaryCover field.
            ApiRequestHelper.loadImageWithPlaceholder(itemHolder.mImgCover, R.drawable.img_cover_placeholder, false, url);

            // title
            if (bean.getType() == 700 || bean.getType() == 701 || bean.getType() == 703) {
                // Types 700, 701 and 703 append the movie count: name Weekend with movienum 8
                // gives Weekend(8). Other types show the bare name.
                itemHolder.mMovieName.setText(String.format(Locale.getDefault(), "%s(%d)", bean.getName(), bean.getMovienum()));
            } else {
                itemHolder.mMovieName.setText(bean.getName());
            }

            // The lambda captures this position's bean, so setting the listener again on each bind
            // keeps a recycled holder from opening the previous group.
            itemHolder.mImgCover.setOnClickListener(view -> {
                MovieGroupDetailActivity.start(activity, bean.getType(), bean.getMovie_group_id(),
                        bean.getFans_id(), false);
                MobclickAgent.onEvent(activity, "filmListDetail", "mineTab_myFilmList");
            });

        } else if (items.get(position) instanceof CollectedMovieGroupEntity.DataBean) {
            CollectedMovieGroupEntity.DataBean bean = (CollectedMovieGroupEntity.DataBean) items.get(position);

            // image
            String url = ImageUrlBuilder.buildImageUrl(bean.getSummary_cover(), "summaryCover", 0.33f);
            ApiRequestHelper.loadImageWithPlaceholder(itemHolder.mImgCover, R.drawable.img_cover_placeholder, false, url);

            // title
            itemHolder.mMovieName.setText(bean.getName());

            itemHolder.mImgCover.setOnClickListener(view -> {
                MovieGroupDetailActivity.start(activity, bean.getType(), bean.getMovie_group_id(),
                        bean.getFans_id(), false);
                // The only place recommend is read: true gives the recommend label, otherwise the
                // collection label.
                MobclickAgent.onEvent(activity, "filmListDetail",
                        recommend ? "mineTab_recommend" : "mineTab_myFilmListCollection");
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every item inflates item_user_movie_group.
        return new MovieGroupItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_movie_group, parent, false));
    }

    static class MovieGroupItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.tv_movie_name)
        TextView mMovieName;

        MovieGroupItemViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets both fields before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
