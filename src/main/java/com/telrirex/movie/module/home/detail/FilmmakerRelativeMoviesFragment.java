/*
 * Shows a filmmaker's related movies as a grid of posters. initData sets up the grid and an
 * adapter: its bind callback fills each cell's title and poster, and its click callback opens that
 * movie's detail page. The movie list is pushed into the adapter each time visibility changes,
 * read from data.movie held by the base fragment.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.entity.detail.databean.FilmmakerDetail;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.util.ImageUrlBuilder;

public final class FilmmakerRelativeMoviesFragment extends BaseFragment<FilmmakerDetail> {

    @BindView(R.id.filmmaker_detail_relative_movies_recycler_view)
    protected RecyclerView mRecyclerView;
    private MovieDetailAdapter<MovieDetail> adapter;

    @Override
    public void initData(Bundle state) {
        // Three columns that scroll vertically.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MovieDetailAdapter<>(R.layout.item_filmmaker_relative_movie);
        // A tap opens MovieDetailActivity for the tapped movie's base_id.
        adapter.setOnItemClickListener((v, item, position)
                -> MovieDetailActivity.start(getContext(), item.base_id));
        // Runs for each bound cell. It sets real_name as the title, builds the poster URL from
        // item.poster and loads that URL into the poster image view.
        adapter.setOnBindViewListener((holder, item, position) -> {
            TextView movieNameText = holder.findViewById(R.id.poster_title);
            movieNameText.setText(item.real_name);
            ApiRequestHelper.resetView(movieNameText);
            String posterUrl = ImageUrlBuilder.buildImageUrl(item.poster, "poster", 0.33F);
            ApiRequestHelper.loadAvatar(holder.findViewById(R.id.poster_image), false, posterUrl);
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The visible flag is not read, so items are reset from data.movie on both show and hide.
     * adapter is created in initData, which must have run before this.
     */
    @Override
    protected void onVisibilityChanged(final boolean visible) {
        adapter.setItems(data.movie);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgmt_filmmaker_detail_relative_movies;
    }
}
