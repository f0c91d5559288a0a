/*
 * Feeds movie search results into a RecyclerView as two-per-row cards or full-width column rows,
 * plus one empty-result row when a search returns nothing. The adapter keeps and mutates the list
 * the caller passes in: setItems and appendItems add to it, clearItems empties it, and each ends
 * with a full notifyDataSetChanged. getItemViewType maps a position and emptyState to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Card size is
 * computed once from the screen width in the constructors.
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
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import java.util.List;

public class SearchOriginalFragmentAdapter extends AbsRecyclerViewAdapter {

    /**
     * Shared with the caller: the constructor stores the given list itself, so the adds and clears
     * below change the caller's list too.
     */
    private List<MovieListEntity.ListBean> items;
    /**
     * Either 0 or 1; it is added to getItemCount, so 1 contributes exactly one extra row and makes
     * every position report the empty type.
     */
    private int emptyState = 0;
    /**
     * Fixed at construction; true renders every item as a column row and keeps an empty result
     * from showing the empty row.
     */
    private boolean columnMode = false;

    public SearchOriginalFragmentAdapter(RecyclerView recyclerView, List<MovieListEntity.ListBean> items, boolean columnMode) {
        super(recyclerView);
        this.items = items;
        this.columnMode = columnMode;
        calculateItemSize();
    }

    /**
     * Card pixel size from calculateItemSize, applied to each card's CardView at bind time.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * When true, each card row's root is given the card width and a wrap-content height.
     */
    private boolean wrapHeight = false;

    public SearchOriginalFragmentAdapter(RecyclerView recyclerView, List<MovieListEntity.ListBean> items, boolean columnMode, boolean wrapHeight) {
        super(recyclerView);
        this.items = items;
        this.columnMode = columnMode;
        this.wrapHeight = wrapHeight;
        calculateItemSize();
    }

    // Two cards per row; the card height keeps a 165:92 aspect ratio
    private void calculateItemSize() {
        int paddingH = ImageUtils.dpToPx(15.0F);
        int screenWidth = ImageUtils.getScreenWidth();
        int colSpace = ImageUtils.dpToPx(15.0F);

        // Example: on a 1080px screen where 15dp is 45px, wSpace is 45*2+45=135, so itemWidth is
        // (1080-135)/2=472 after integer division and itemHeight is 472*92/165=263.
        int wSpace = paddingH * 2 + colSpace;
        this.itemWidth = (screenWidth - wSpace) / 2;
        this.itemHeight = this.itemWidth * 92 / 165;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        // Type 1 gets the card layout, type 2 the column layout, and any other type the
        // empty-result layout; attachToRoot is false because RecyclerView adds the row itself.
        if (viewType == 1) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_original_fragment_2, parent, false);
            return new ItemViewHolder(root);
        } else if (viewType == 2) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_original_fragment, parent, false);
            return new ColumnItemViewHolder(root);
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_celebrity_fragment_3, parent, false);
            return new EmptyViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {

        // The size check keeps get(position) from running on an empty list; the empty-holder
        // branch below reads no item.
        if (holder instanceof ItemViewHolder && items.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A new LayoutParams on each bind forces the CardView to the computed size, whatever
            // size the inflated layout gives it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
            itemViewHolder.mCard.setLayoutParams(layoutParams);

            if (this.wrapHeight) {
                LinearLayout.LayoutParams wLayoutParams = new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemViewHolder.itemView.setLayoutParams(wLayoutParams);
            }

            MovieListEntity.ListBean item = items.get(position);
            String img = ImageUrlBuilder.buildImageUrl(item.getCover(), "movie", 0.5f);
            ImageUtils.loadImage(itemViewHolder.mImage, img, 2, 1.7741935f);
            itemViewHolder.mTitle.setText(item.getName());
            itemViewHolder.mNumber.setText(item.getNumber());
            itemViewHolder.mPlaynum.setText(CountFormatter.formatCount(item.getPlaynum()));
        } else if (holder instanceof ColumnItemViewHolder && items.size() > 0) {
            ColumnItemViewHolder columnItemViewHolder = (ColumnItemViewHolder) holder;
            MovieListEntity.ListBean item = items.get(position);

            String img = ImageUrlBuilder.buildImageUrl(item.getCover(), "movie", 0.33f);
            ApiRequestHelper.loadAvatar(columnItemViewHolder.mCover, false, img);

            String s;
            // With a year, the info line is real_name followed by the year in parentheses, e.g.
            // "Heat" and "1995" give "Heat (1995)"; an empty or null year leaves just real_name.
            if (!TextUtils.isEmpty(item.getYear())) {
                s = String.format("%s (%s)", item.getReal_name(), item.getYear());
            } else {
                s = item.getReal_name();
            }

            columnItemViewHolder.mName.setText(item.getName());
            columnItemViewHolder.mInfo.setText(s);
            columnItemViewHolder.mNumber.setText(item.getNumber());
        } else if(holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.mText.setText(R.string.text_search_empty);
        }
        super.onBindViewHolder(holder, position);
    }

    public int getSpanSize(int position) {
        // Card items take 6 span units while column and empty rows take 12, so a card spans half
        // of what the other rows span, matching the two-per-row width from calculateItemSize.
        return (getItemViewType(position) != 1) ? 12 : 6;
    }

    public void clearItems() {
        // Resetting emptyState drops the empty row as well, so the count becomes 0.
        this.emptyState = 0;
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size() + emptyState;
    }

    // 1 = card item, 2 = column item, 3 = empty view
    @Override
    public int getItemViewType(int position) {
        // While emptyState is 1, every position is the empty type, even if earlier items are still
        // in the list.
        if(emptyState == 1) {
            return 3;
        } else if(position < this.items.size()) {
            return (columnMode) ? 2 : 1;
        } else {
            return 3;
        }
    }

    public void setItems(List<MovieListEntity.ListBean> items) {
        // An empty batch shows the empty row only outside column mode; in column mode it goes
        // through appendItems, which adds nothing but still notifies.
        if(items.size() > 0 || columnMode) {
            this.emptyState = 0;
            this.appendItems(items);
        } else {
            this.emptyState = 1;
            this.notifyDataSetChanged();
        }
    }

    public void appendItems(List<MovieListEntity.ListBean> items) {
        // Appends to the shared list and rebinds every row instead of notifying only the inserted
        // range.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.search_original_fragment_image)
        ImageView mImage;

        @BindView(R.id.text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.card_view)
        LinearLayout mCardView;

        @BindView(R.id.search_original_fragment_image_2)
        ImageView mImage;

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.search_original_fragment_number)
        TextView mNumber;

        @BindView(R.id.playnum)
        TextView mPlaynum;

        @BindView(R.id.card)
        CardView mCard;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for full-width rows, created only when columnMode is true.
     */
    public static class ColumnItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.cover)
        ImageView mCover;

        @BindView(R.id.search_original_fragment_number_2)
        TextView mNumber;

        @BindView(R.id.search_original_fragment_name)
        TextView mName;

        @BindView(R.id.info)
        TextView mInfo;

        public ColumnItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
