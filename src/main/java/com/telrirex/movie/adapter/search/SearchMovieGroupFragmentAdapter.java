/*
 * Feeds a RecyclerView grid with movie group search results, each shown as a cover with a name
 * that opens the group's detail screen on tap, or one empty-state row when a search found nothing.
 * Item counting, view typing, span sizing and the data methods work as in the movie search
 * adapter: a caller-owned list plus a zero-or-one empty flag decide the rows. The constructors
 * compute the cover size once from the screen width, and every bind applies it again.
 */
package com.telrirex.movie.adapter.search;

import android.app.Activity;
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

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class SearchMovieGroupFragmentAdapter extends AbsRecyclerViewAdapter {
    private List<MovieGroupEntity.DataBean> data;
    private int emptyFlag = 0;
    private int itemWidth;
    private int itemHeight;
    private boolean stretchItem;

    public SearchMovieGroupFragmentAdapter(RecyclerView view, List<MovieGroupEntity.DataBean> data) {
        super(view);
        this.data = data;
        calcItemSize();
    }

    public SearchMovieGroupFragmentAdapter(RecyclerView view, List<MovieGroupEntity.DataBean> data, boolean stretchItem) {
        super(view);
        this.data = data;
        this.stretchItem = stretchItem;
        calcItemSize();
    }

    /**
     * Integer division happens before the multiply by 9, and the height keeps a 103 to 135 ratio.
     * On a 1080px screen where 20dp is 60px, 1020 / 35 = 29, times 9 is 261 wide, and 261 * 135 /
     * 103 = 342 high.
     */
    private void calcItemSize() {
        itemWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(20.0f)) / 35 * 9;
        itemHeight = itemWidth * 135 / 103;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof SelectItemViewHolder && data.size() > 0) {
            SelectItemViewHolder selectItemViewHolder = (SelectItemViewHolder) holder;

            // Both casts need the cover frame and the name view to sit in a RelativeLayout,
            // otherwise they throw ClassCastException.
            RelativeLayout.LayoutParams group = (RelativeLayout.LayoutParams) selectItemViewHolder.mFLCover.getLayoutParams();

            RelativeLayout.LayoutParams name = (RelativeLayout.LayoutParams) selectItemViewHolder.mMovieName.getLayoutParams();

            group.width = itemWidth;
            group.height = itemHeight;
            // The name's params object gets the cover width directly; only the cover's params are
            // passed back through setLayoutParams.
            name.width = group.width;
            selectItemViewHolder.mFLCover.setLayoutParams(group);
            if (stretchItem) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                selectItemViewHolder.itemView.setLayoutParams(params);
            }

            final MovieGroupEntity.DataBean dataBean = data.get(position);

            // A null entry skips content binding, but the size settings above still apply.
            if (dataBean != null) {
                String url = ImageUrlBuilder.buildImageUrl(dataBean.getSummary_cover(), "summaryCover", 0.33f);
                ApiRequestHelper.loadImageWithPlaceholder(selectItemViewHolder.mImgCover, R.drawable.swap_image_28, false,
                        url);
                selectItemViewHolder.mMovieName.setText(dataBean.getName());
                // The listener is set on every bind and captures this position's entry, so a
                // reused holder opens the group it now shows. getContext returns the context
                // stored by onCreateViewHolder, which must be an Activity for the cast to succeed.
                selectItemViewHolder.mFLCover.setOnClickListener(v -> {
                    MovieGroupDetailActivity.start(((Activity) getContext()), dataBean.getType(),
                            dataBean.getMovie_group_id(), dataBean.getFans_id(), false);
                });

            }
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).mText.setText(R.string.search_state_empty);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Type 1 cells take 4 spans and the empty row takes 12, three times the spans of a cell.
     */
    public int getSpanSize(int position) {
        if (getItemViewType(position) == 1) {
            return 4;
        } else {
            return 12;
        }
    }

    public void clearData() {
        this.emptyFlag = 0;
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size() + emptyFlag;
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyFlag == 1)
            return 2;
        else if (position < data.size())
            return 1;
        else
            return 2;
    }

    /**
     * Appends a non-empty list and clears the empty flag; an empty list only turns on the empty
     * row.
     */
    public void setData(List<MovieGroupEntity.DataBean> data) {
        if (data.size() > 0) {
            emptyFlag = 0;
            addData(data);
        } else {
            this.emptyFlag = 1;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        // Type 1 inflates the group cell layout; any other type gets the empty-state row.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new SearchMovieGroupFragmentAdapter.EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false);
            return new SearchMovieGroupFragmentAdapter.SelectItemViewHolder(view);
        }
    }

    public void addData(List<MovieGroupEntity.DataBean> d) {
        data.addAll(d);
        notifyDataSetChanged();
    }

    public static class SelectItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.fl_cover)
        public FrameLayout mFLCover;
        @BindView(R.id.img_cover)
        public ImageView mImgCover;
        @BindView(R.id.tv_movie_name)
        public TextView mMovieName;

        public SelectItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.empty_image)
        ImageView mImage;
        @BindView(R.id.text)
        TextView mText;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
