/*
 * Shows three horizontal carousels for a movie: calendar entries, related movies and movie groups.
 * initData sets up their layout managers, adapters, bind callbacks and click handlers.
 * onVisibilityChanged feeds each adapter from data, hides each empty card, and hides the whole
 * fragment when all three are empty. The loading hooks show or hide a footer on activeAdapter when
 * it is set.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigman.wmzx.customcardview.library.CardView;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.entity.detail.databean.Calendar;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

public final class MovieDetailRelativesFragment extends BaseFragment<MovieDetail> {
    @BindView(R.id.list_calendar_detail_movies)
    protected RecyclerView mCalendarRecycler;

    @BindView(R.id.list_movie_detail_movies)
    protected RecyclerView mMoviesRecycler;

    @BindView(R.id.list_movie_detail_movie_group)
    protected RecyclerView mMovieGroupRecycler;

    @BindView(R.id.layout_calendar_detail_movies)
    protected CardView mLayoutCalendar;

    @BindView(R.id.layout_movie_detail_movies)
    protected CardView mLayoutMovie;

    @BindView(R.id.layout_movie_detail_movie_group)
    protected CardView mLayoutMovieGroup;

    private MovieDetailAdapter<Calendar> calendarAdapter;

    private MovieDetailAdapter<MovieDetail> movieAdapter;

    private MovieDetailAdapter<MovieGroupEntity.DataBean> movieGroupAdapter;

    /**
     * 记录当前进行加载耗时操作的Adapter。
     */
    private MovieDetailAdapter<?> activeAdapter = null;

    @Override
    public void initData(Bundle bundle) {
        // Each carousel gets its own horizontal LinearLayoutManager, because a layout manager can
        // serve only one RecyclerView.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCalendarRecycler.setLayoutManager(llm);

        LinearLayoutManager llm2 = new LinearLayoutManager(getContext());
        llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMoviesRecycler.setLayoutManager(llm2);



        calendarAdapter = new MovieDetailAdapter<>(R.layout.list_item_calendar_detail);
        calendarAdapter.setOnItemClickListener((view, entity, position) -> { //关联报道item点击事件
            MobclickAgent.onEvent(getContext(), "linesDairy", "filmDetail");
            // Opens the calendar screen for the tapped entry's calendar_id.
            CalendarActivity.start(getContext(), entity.calendar_id);
        });
        calendarAdapter.setOnBindViewListener((view, entity, position) -> {
            String calendarPhoto = ImageUrlBuilder.buildImageUrl(entity.photo, "calendar", 0.33f);
            ImageView imageView = view.findViewById(R.id.image_photo);//关联报道item图片
            ApiRequestHelper.loadAvatar(imageView, false, calendarPhoto);

        });
        mCalendarRecycler.setAdapter(calendarAdapter);

        movieAdapter = new MovieDetailAdapter<>(R.layout.list_item_movie_detail);
        movieAdapter.setOnItemClickListener((view, entity, position) -> { //关联影片item点击事件
            // Tapping a related movie opens another detail screen for its base_id.
            MovieDetailActivity.start(getContext(), entity.base_id);
            MobclickAgent.onEvent(attachedActivity, "filmDetail", "filmDetail");
        });

        movieAdapter.setOnBindViewListener((view, entity, position) -> {
            String posterUrl = ImageUrlBuilder.buildImageUrl(entity.poster, "poster", 0.33f);
            ImageView poster = view.findViewById(R.id.image_poster);//关联影片item图片
            ApiRequestHelper.loadAvatar(poster, false, posterUrl);//加载关联影片图片

            TextView title = view.findViewById(R.id.text_title); //关联影片item 文字
            title.setText(entity.real_name);
            ApiRequestHelper.resetView(title);

        });
        mMoviesRecycler.setAdapter(movieAdapter);

        //电影组
        LinearLayoutManager llm3 = new LinearLayoutManager(getContext());
        llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMovieGroupRecycler.setLayoutManager(llm3);

        movieGroupAdapter = new MovieDetailAdapter<>(R.layout.layout_movie_group_detail_galery_item);

        movieGroupAdapter.setOnBindViewListener((view, entity, position) -> {
            TextView title = view.findViewById(R.id.text_title);
            RelativeLayout layout_cover = view.findViewById(R.id.bg_cover);
            FrameLayout framlayout_galery = view.findViewById(R.id.cover_galery);
            //填充数据
            title.setText(entity.getName());
            ApiRequestHelper.resetView(title);
            //控制大小
            RecyclerView.LayoutParams layoutParamsParent = (RecyclerView.LayoutParams) layout_cover.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) framlayout_galery.getLayoutParams();
            // Three tiles share the screen width less 50dp. The cover is 4/5 of a tile, at a
            // height of 114/103 of its width. Example: on a 1080px screen where dpToPx(50) gives
            // 150, the tile is 310px, the cover 248px wide and 274px high.
            layoutParamsParent.width = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(50.0F)) / 3;
            layoutParams.width = layoutParamsParent.width * 4 / 5;
            layoutParams.height = layoutParams.width * 114 / 103;
            framlayout_galery.setLayoutParams(layoutParams);

            ImageView cover = view.findViewById(R.id.image_cover);
            String coverUrl = ImageUrlBuilder.buildImageUrl(entity.getSummary_cover(), "summaryCover", 0.33f);
            ApiRequestHelper.loadImageWithPlaceholder(cover, R.drawable.place_holder_movie_detail, false, coverUrl);
        });

        movieGroupAdapter.setOnItemClickListener((view, entity, position) -> {
            // Opens the group screen with its type, group id and owner fans_id, passing false as
            // the last argument.
            MovieGroupDetailActivity.start((Activity) getContext(), entity.getType(), entity.getMovie_group_id(), entity.getFans_id(), false);
            MobclickAgent.onEvent(attachedActivity, "filmListDetail", "filmDetail");
        });

        mMovieGroupRecycler.setAdapter(movieGroupAdapter);
    }


    @Override
    protected void cancelLoadingDialog() {
        // Only acts when an adapter is set; it hides that adapter's footer and clears the
        // reference.
        if (activeAdapter == null) return;
        activeAdapter.hideFooter();
        activeAdapter = null;
    }

    @Override
    protected void displayLoadingDialog() {
        if (activeAdapter == null) return;
        activeAdapter.showFooter();
    }

    @Override
    protected void onVisibilityChanged(final boolean isVisible) {
        // Refreshes all three adapters from data each time visibility changes.
        calendarAdapter.setItems(data.calendar);
        movieAdapter.setItems(data.movie);
        movieGroupAdapter.setItems(data.getMoviegroup());

        mLayoutCalendar.setVisibility(data.calendar.length > 0 ? View.VISIBLE : View.GONE);
        mLayoutMovie.setVisibility(data.movie.length > 0 ? View.VISIBLE : View.GONE);
        mLayoutMovieGroup.setVisibility(data.getMoviegroup().length > 0 ? View.VISIBLE : View.GONE);


        // The fragment is hidden only when all three arrays are empty; a single non-empty one is
        // enough to show it.
        if (data.calendar.length <= 0 && data.movie.length <= 0&& data.getMoviegroup().length<=0) {
            hideFragment();
        } else {
            showFragment();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie_detail_relatives;
    }
}
