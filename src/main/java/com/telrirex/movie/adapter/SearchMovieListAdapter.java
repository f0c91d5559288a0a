/*
 * Shows movie-group search results as cover cards in a recycler grid, reusing the hot movie list
 * adapter's select-item holder for every row. Each bind sizes the cover from the screen width,
 * loads the group's cover with a default placeholder, sets the name, and makes a cover tap open
 * the group detail screen. Every position reports the same view type, so only one kind of row is
 * ever created.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import java.util.List;

public class SearchMovieListAdapter extends AbsRecyclerViewAdapter {

    /**
     * Holds the caller's list by reference. A null list gives zero rows.
     */
    private List<MovieGroupEntity.DataBean> groups;

    public SearchMovieListAdapter(RecyclerView recyclerView, List<MovieGroupEntity.DataBean> list) {
        super(recyclerView);
        groups = list;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        setContext(context);

        View view;
        ClickableViewHolder vh = null;

        // Every row uses the same layout and holder, whatever the viewType.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_select_item, parent, false);
        vh = new HotMovieListAdapter.SelectItemViewHolder(view);

        return vh;
    }

    public void clear() {

    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {

        if (holder instanceof HotMovieListAdapter.SelectItemViewHolder) {
            HotMovieListAdapter.SelectItemViewHolder mHolder = (HotMovieListAdapter.SelectItemViewHolder) holder;
            RelativeLayout.LayoutParams coverParams =
                    (RelativeLayout.LayoutParams) mHolder.mFLCover.getLayoutParams();
            RelativeLayout.LayoutParams nameParams =
                    (RelativeLayout.LayoutParams) mHolder.mMovieName.getLayoutParams();

            // Cover width is 4/15 of the screen width minus 10 dp, the height keeps a 103:114
            // ratio, and the name gets the same width. Example: on a 1080 px screen where 10 dp is
            // 30 px, the width is 1050*4/15 = 280 and the height is 280*114/103 = 309 after
            // integer division.
            int screenWidth = ImageUtils.getScreenWidth();
            int padding = ImageUtils.dpToPx(10.0f);
            coverParams.width = (screenWidth - padding) * 4 / 15;
            coverParams.height = coverParams.width * 114 / 103;
            nameParams.width = coverParams.width;
            mHolder.mFLCover.setLayoutParams(coverParams);

            final MovieGroupEntity.DataBean group = groups.get(position);
            String coverUrl = ImageUrlBuilder
                    .buildImageUrl(group.getSummary_cover(), "summaryCover", 0.33f);

            ApiRequestHelper.loadImageWithPlaceholder(mHolder.mImgCover, R.drawable.summary_default,
                    false, coverUrl);

            mHolder.mMovieName.setText(group.getName());

            // The context must be an Activity because it is cast before the detail screen starts.
            // The group's type, group id and fans id are passed along with false.
            mHolder.mFLCover.setOnClickListener(v ->
                    MovieGroupDetailActivity.start((Activity) getContext(), group.getType(),
                    group.getMovie_group_id(), group.getFans_id(), false));
        }

        super.onBindViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public int getSpanSize(int position) {
        // Positions 0 and groups.size() + 1 span 12, and all others span 4. With 5 groups,
        // positions 0 and 6 span 12.
        if (position != 0 && position != groups.size() + 1) {
            return 4;
        } else {
            return 12;
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.img_empty)
        ImageView mImage;
        @BindView(R.id.tv_empty_info)
        TextView mText;

        protected EmptyViewHolder() {
            super(null);
        }
    }

}
