/*
 * Shows movies as a grid of cards, or adds a single tip row when an update brings no movies. The
 * caller's list is held by reference and changed in place by addMovies and clear. The emptyFlag
 * field, 0 or 1, adds one extra row to the count and switches the view types. updateMovies sets
 * the flag from the size of each new batch, and getItemViewType, onCreateViewHolder,
 * onBindViewHolder and getSpanSize all act on the view type the flag drives.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

public class KStarOriginalFragmentAdapter extends AbsRecyclerViewAdapter {

    private List<MovieListEntity.ListBean> movies;
    /**
     * 1 while the last update was empty, else 0; getItemCount adds it directly to the list size.
     */
    private int emptyFlag = 0;
    private int itemWidth, itemHeight;

    public KStarOriginalFragmentAdapter(RecyclerView recyclerView, List<MovieListEntity.ListBean> movies) {
        super(recyclerView);
        this.movies = movies;
        initSize();
    }

    private void initSize() {
        int padding = ImageUtils.dpToPx(16.0F);
        int space = ImageUtils.dpToPx(15.0F);
        // Two cards across: the screen width minus the padding and two gaps, halved. If dpToPx
        // gives 48 and 45 on a 1080-pixel screen, the width is (1080-48-90)/2 = 471 and the height
        // is 471*92/165 = 262.
        itemWidth = (ImageUtils.getScreenWidth() - padding - space * 2) / 2;
        itemHeight = itemWidth * 92 / 165;
    }

    public void clear() {
        emptyFlag = 0;
        movies.clear();
        notifyDataSetChanged();
    }

    public void updateMovies(List<MovieListEntity.ListBean> newMovies) {
        if (newMovies.size() > 0) {
            emptyFlag = 0;
            addMovies(newMovies);
        } else {
            // An empty batch leaves the list as it is and only turns on the tip row.
            emptyFlag = 1;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        setContext(viewGroup.getContext());
        // Any type other than 1 gets the empty layout, which matches the 2 returned by
        // getItemViewType.
        if (viewType != 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
            return new EmptyViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_one_column_movie, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item holders are bound only while the list has entries; otherwise the row keeps
            // whatever it showed last.
            if (movies.size() > 0) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                itemHolder.mCard.setLayoutParams(lp);

                final MovieListEntity.ListBean movie = movies.get(position);
                String url = ImageUrlBuilder.buildImageUrl(movie.getCover(), "movie", 0.33F);
                ImageUtils.loadImage(itemHolder.mImage, url, 2, 1.7741935F);
                itemHolder.mTitle.setText(movie.getName());
                itemHolder.mNumber.setText(movie.getNumber());
                itemHolder.mPlaynum.setText(CountFormatter.formatCount(movie.getPlaynum()));
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.mText.setText(R.string.kstar_original_tip);
        }
        // Reached for both holder types, after their views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return movies.size() + emptyFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // While the flag is 1, every position reports the empty type, including positions that
        // still have movies.
        if (emptyFlag == 1) {
            return 2;
        }
        // Positions past the list get type 2; with the flag at 0 the count equals the list size,
        // so the else branch is not reached then.
        if (position < movies.size())
            return 1;
        else
            return 2;
    }

    public int getSpanSize(int position) {
        int itemViewType = getItemViewType(position);
        int spanSize;
        // The empty row takes 12 spans and an item takes 6, so two items fill the width of one
        // empty row.
        if (itemViewType != 1) {
            spanSize = 12;
        } else {
            spanSize = 6;
        }
        return spanSize;
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text)
        TextView mText;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.card_view)
        LinearLayout mCardView;
        @BindView(R.id.one_column_image)
        ImageView mImage;
        @BindView(R.id.one_column_title)
        TextView mTitle;
        @BindView(R.id.one_column_number)
        TextView mNumber;
        @BindView(R.id.one_column_playnum)
        TextView mPlaynum;
        @BindView(R.id.card)
        CardView mCard;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addMovies(List<MovieListEntity.ListBean> newMovies) {
        movies.addAll(newMovies);
        notifyDataSetChanged();
    }
}
