/*
 * Feeds a grid RecyclerView with movie groups shown in one of three row layouts, plus a single
 * empty-state row. getItemViewType takes the layout type from the first group, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and wires clicks that open group
 * detail or a user home page while logging analytics events. setMovieGroups, appendData and
 * clearData change the shared list and the emptyCount flag, which together decide what
 * getItemCount reports.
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
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Relies on the base class for setContext and getContext, so onCreateViewHolder must run before
 * any bind uses getContext.
 */
public class HotMovieListAdapter extends AbsRecyclerViewAdapter {
    /**
     * Holds the list passed to the constructor itself, so clearData and appendData change the
     * caller's list object too.
     */
    private List<MovieGroupEntity.DataBean> movieGroups;
    // Item count reported while the list is empty (1 shows the empty view)
    private int emptyCount = 0;

    public HotMovieListAdapter(RecyclerView recyclerView, List<MovieGroupEntity.DataBean> movieGroups) {
        super(recyclerView);
        this.movieGroups = movieGroups;
    }

    /**
     * Type 2 takes 4 spans, a third of the 12 used by every other type, so three type-2 cards
     * share the width that one row of the other types fills.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case 1:
            case 3:
                return 12;
            case 2:
                return 4;
            default:
                return 12;
        }
    }

    /**
     * With groups present this is their count; with none it is emptyCount, 0 or 1, which decides
     * whether the empty row is shown.
     */
    @Override
    public int getItemCount() {
        if (movieGroups.size() > 0) {
            return movieGroups.size();
        } else {
            return emptyCount;
        }
    }

    /**
     * Out-of-range positions and the empty case both give type 1, which onCreateViewHolder maps to
     * the empty-state holder.
     */
    @Override
    public int getItemViewType(int position) {
        // Every row uses the layout type of the first group
        if (movieGroups.size() > 0 && position < movieGroups.size()) {
            return movieGroups.get(0).getLandType();
        } else {
            return 1;
        }
    }

    /**
     * setContext runs on every creation so that getContext, used when binding and in click
     * handlers, has a Context; the click handlers cast it to Activity, so the parent must belong
     * to one.
     */
    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_movie_list_2, parent, false);
                // Type 1 reuses SearchMovieAdapter's empty holder with this adapter's own layout.
                return new SearchMovieAdapter.EmptyViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relative_movie_group, parent, false);
                return new SelectItemViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_movie_list, parent, false);
                return new SingleItemViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof SelectItemViewHolder) {
            SelectItemViewHolder selectItemViewHolder = (SelectItemViewHolder) holder;
            RelativeLayout.LayoutParams flCoverLP = (RelativeLayout.LayoutParams) selectItemViewHolder.mFLCover.getLayoutParams();
            RelativeLayout.LayoutParams movieNameLP = (RelativeLayout.LayoutParams) selectItemViewHolder.mMovieName.getLayoutParams();
            // The division runs before the multiplication in integer math, so the width is rounded
            // down to a multiple of 9. For example, with a 1080 px screen and 25 dp = 75 px, (1080
            // - 75) / 35 = 28, 28 * 9 = 252, and the height is 252 * 135 / 103 = 330.
            flCoverLP.width = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(25.0F)) / 35 * 9;
            flCoverLP.height = flCoverLP.width * 135 / 103;
            // Gives the name text the same width as the cover, so long names wrap under the cover
            // instead of spreading past it.
            movieNameLP.width = flCoverLP.width;
            selectItemViewHolder.mFLCover.setLayoutParams(flCoverLP);
            MovieGroupEntity.DataBean dataBean = movieGroups.get(position);
            String url = ImageUrlBuilder.buildImageUrl(dataBean.getSummary_cover(), "summaryCover", 0.33f);
            ApiRequestHelper.loadImageWithPlaceholder(selectItemViewHolder.mImgCover, R.drawable.img_cover_placeholder,
                    false, url);
            selectItemViewHolder.mMovieName.setText(dataBean.getName());
            // The listener is set again on every bind and captures this position's dataBean, so a
            // recycled view opens the group it currently shows.
            selectItemViewHolder.mFLCover.setOnClickListener(v -> {
                MovieGroupDetailActivity.start((Activity) getContext(), dataBean.getType(), dataBean.getMovie_group_id(),
                        dataBean.getFans_id(), false);
                MobclickAgent.onEvent(getContext(), "filmListDetail", "hotFilmList_normal");
            });
        } else if (holder instanceof SingleItemViewHolder) {
            SingleItemViewHolder singleItemViewHolder = (SingleItemViewHolder) holder;
            MovieGroupEntity.DataBean dataBean = movieGroups.get(position);
            String url = ImageUrlBuilder.buildImageUrl(dataBean.getSummary_cover(), "summaryCover", 0.33f);
            ApiRequestHelper.loadImageWithPlaceholder(singleItemViewHolder.mImgCover, R.drawable.img_cover_placeholder,
                    false, url);
            singleItemViewHolder.mTvTitle.setText(dataBean.getName());
            singleItemViewHolder.mTvDes.setText(dataBean.getDesc());
            // A positive originalnum selects the string that takes two numbers; otherwise only
            // movienum is shown.
            if (dataBean.getOriginalnum() > 0) {
                singleItemViewHolder.mTvDetail.setText(getContext().getString(R.string.text_another_movie_number, dataBean.getMovienum(),
                        dataBean.getOriginalnum()));
            } else {
                singleItemViewHolder.mTvDetail.setText(getContext().getString(R.string.text_all_movie_number, dataBean.getMovienum()));
            }
            String mUserImgUrl = ApiRequestHelper.getAvatarUrl(dataBean.getAvatar(), dataBean.getHeadimgurl());
            Glide.with(getContext()).load(mUserImgUrl).into(singleItemViewHolder.mImgUser);
            // The avatar has its own listener, which opens the user's home page, while the rest of
            // the row falls through to the itemView listener below.
            singleItemViewHolder.mImgUser.setOnClickListener(v -> {
                HomePageActivity.start((Activity) getContext(), dataBean.getFans_id());
                MobclickAgent.onEvent(getContext(), "personHomePage", "filmList");
            });
            singleItemViewHolder.itemView.setOnClickListener(v -> {
                MovieGroupDetailActivity.start((Activity) getContext(), dataBean.getType(), dataBean.getMovie_group_id(),
                        dataBean.getFans_id(), false);
                MobclickAgent.onEvent(getContext(), "filmListDetail", "hotFilmList_normal");
            });
        } else if (holder instanceof SearchMovieAdapter.EmptyViewHolder) {
            SearchMovieAdapter.EmptyViewHolder emptyViewHolder = (SearchMovieAdapter.EmptyViewHolder) holder;
            // The margins are applied on every bind to the existing params objects. Only the
            // image's right margin changes; the text gets top, right and bottom margins.
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) emptyViewHolder.mText.getLayoutParams();
            textParams.setMargins(0, ImageUtils.dpToPx(25.0F), ImageUtils.dpToPx(30.0F), ImageUtils.dpToPx(150.0F));
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) emptyViewHolder.mImage.getLayoutParams();
            imgParams.setMargins(0, 0, ImageUtils.dpToPx(30.0F), 0);
            emptyViewHolder.mText.setText(R.string.text_search_movie_group_empty);
        }
    }

    /**
     * Non-empty input is appended, not substituted, and clears the empty flag. Empty input sets
     * emptyCount to 1, but that shows the empty row only if the list is already empty: with 10
     * loaded groups and an empty next page, getItemCount still returns 10.
     */
    public void setMovieGroups(List<MovieGroupEntity.DataBean> movieGroups) {
        if (movieGroups.size() > 0) {
            emptyCount = 0;
            appendData(movieGroups);
        } else {
            emptyCount = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * Resetting emptyCount here also hides the empty row until setMovieGroups reports an empty
     * result again.
     */
    public void clearData() {
        emptyCount = 0;
        this.movieGroups.clear();
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the appended range.
     */
    public void appendData(List<MovieGroupEntity.DataBean> movieGroups) {
        this.movieGroups.addAll(movieGroups);
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class SingleItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.fl_cover)
        FrameLayout mFLCover;
        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.tv_detail)
        TextView mTvDetail;
        @BindView(R.id.img_user)
        ImageView mImgUser;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Public, with public fields, unlike SingleItemViewHolder; the binding class sets mFLCover,
     * mImgCover and mMovieName through ButterKnife.bind.
     */
    public static class SelectItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.fl_cover)
        public FrameLayout mFLCover;
        @BindView(R.id.img_cover)
        public ImageView mImgCover;
        @BindView(R.id.tv_movie_name)
        public TextView mMovieName;

        public SelectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
