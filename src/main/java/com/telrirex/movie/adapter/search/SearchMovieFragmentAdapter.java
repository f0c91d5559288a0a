/*
 * Feeds a RecyclerView grid with movie search results, one poster card per movie, or a single
 * empty-state row when a search returned nothing. The adapter keeps the caller's list and a
 * zero-or-one empty flag. getItemCount, getItemViewType and getSpanSize read these two values, and
 * setData, addData and clearData change them and then ask the view to redraw everything.
 * onCreateViewHolder picks the layout from the view type, and onBindViewHolder fills in the
 * poster, title and badge icons before handing on to the base class.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class SearchMovieFragmentAdapter extends AbsRecyclerViewAdapter {
    /**
     * The same list object the caller passed in; clearData and addData change it in place, so the
     * caller sees those changes.
     */
    private List<MovieInfo.DataBean> data;
    /**
     * Either 0 or 1; when it is 1, getItemCount adds one slot and getItemViewType reports type 2
     * for every position.
     */
    private int emptyFlag = 0;
    private int itemWidth;
    private boolean stretchItem = false;

    public SearchMovieFragmentAdapter(RecyclerView view, List<MovieInfo.DataBean> data) {
        super(view);
        this.data = data;
        calcItemWidth();
    }

    public SearchMovieFragmentAdapter(RecyclerView view, List<MovieInfo.DataBean> data, boolean stretchItem) {
        super(view);
        this.data = data;
        this.stretchItem = stretchItem;
        calcItemWidth();
    }

    /**
     * Sizes three cards per row with 60dp of spacing in total; on a 1080px screen where 60dp is
     * 180px, (1080 - 180) / 3 = 300px.
     */
    private void calcItemWidth() {
        // 每一个item的宽度 = （屏幕宽度 - 60dp）/ 3
        this.itemWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(60.0f)) / 3;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder && data.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a stretched adapter also forces the width onto the whole row view; the card
            // itself always gets it.
            if (stretchItem) {
                itemViewHolder.itemView.setLayoutParams(params);
            }
            itemViewHolder.mCard.setLayoutParams(params);
            //数据绑定
            MovieInfo.DataBean dataBean = data.get(position);
            //poster设置
            String url = ImageUrlBuilder.buildImageUrl(dataBean.getPoster(), "poster", 0.33f);
            ImageUtils.loadImage(itemViewHolder.mImage, url, 3, 0.6363636f, 60);
            //电影名设置
            itemViewHolder.mTitle.setText(dataBean.getReal_name());

            // original
            if (!TextUtils.isEmpty(dataBean.getMovie_id())) {
                itemViewHolder.mImgOriginal.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mImgOriginal.setVisibility(View.INVISIBLE);
            }
            // source
            if (dataBean.isHasSource()) {
                itemViewHolder.mImgSource.setVisibility(View.VISIBLE);
                itemViewHolder.mImgSource.setBackgroundResource(R.drawable.source_online);
            } else {
                itemViewHolder.mImgSource.setVisibility(View.GONE);
            }

        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).mText.setText(R.string.search_state_empty);
        }
        super.onBindViewHolder(holder, position);
    }

    public int getSpanSize(int position) {
        // A type 1 card takes 4 spans and anything else, such as the empty row, takes 12, three
        // times the spans of a card.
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
     * A non-empty list is appended rather than replacing the current data; an empty list only
     * turns on the empty row and leaves existing items in the list.
     */
    public void setData(List<MovieInfo.DataBean> data) {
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
        // Any type other than 1 inflates the empty-state layout, matching type 2 from
        // getItemViewType.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new SearchMovieFragmentAdapter.EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_movie, parent, false);
            return new SearchMovieFragmentAdapter.ItemViewHolder(view);
        }
    }

    public void addData(List<MovieInfo.DataBean> d) {
        data.addAll(d);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.llCard)
        public LinearLayout mCardView;
        @BindView(R.id.cardView)
        public CardView mCard;
        @BindView(R.id.image)
        public ImageView mImage;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.img_original)
        public ImageView mImgOriginal;
        @BindView(R.id.img_source)
        public ImageView mImgSource;
        @BindView(R.id.img_add)
        public ImageView mImgAdd;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.empty_image)
        ImageView mImage;
        @BindView(R.id.text)
        public TextView mText;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
