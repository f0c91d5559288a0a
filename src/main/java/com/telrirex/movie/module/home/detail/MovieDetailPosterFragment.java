/*
 * Shows the movie's poster in a single ImageView. The image is reloaded from data.poster on every
 * visibility change, and taps on it are passed on to the base fragment's onClick.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.util.ImageUrlBuilder;

public class MovieDetailPosterFragment extends BaseFragment<MovieDetail> {

    @BindView(R.id.iv_movie_big_image) protected ImageView mImage;

    @Override public int getLayoutId() {
        return R.layout.fragment_movie_detail_poster;
    }

    /**
     * Returns true to the base class's visibility-handling check, unlike fragments that keep its
     * default.
     */
    @Override protected boolean shouldHandleVisibility() {
        return true;
    }

    @Override
    @OnClick(R.id.iv_movie_big_image)
    protected void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Nothing to set up here; the image is loaded in onVisibilityChanged instead.
     */
    @Override public void initData(Bundle bundle) {
    }

    @Override protected void onVisibilityChanged(boolean visibility) {
        // The URL is rebuilt and loaded on every visibility change, whether the fragment became
        // visible or hidden.
        String targetUrl = ImageUrlBuilder.buildImageUrl(data.poster, "poster", 0.33f);
        ApiRequestHelper.loadAvatar(mImage, false, targetUrl);
    }

}
