/*
 * Shows watch-history entries in a RecyclerView, with a cover image, name, play time and number on
 * each row, and offers a selection mode that adds a checkbox column. State shared across binds
 * lives in selectionMode, allSelected and checkedItems, a position-keyed map of checks that
 * callers can read directly. Callers supply rows through the constructor or setData, switch the
 * column with setSelectionMode, and mark every row with selectAll. Each of these calls
 * notifyDataSetChanged, so onBindViewHolder redraws rows from that state. Taps go to the
 * registered ItemClickListener, if one is set.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.history.HistoryEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * View types: onCreateViewHolder inflates item_history for ITEM_TYPE_HISTORY and view_empty
     * for any other value.
     */
    private static final int ITEM_TYPE_HISTORY = 0;
    private static final int ITEM_TYPE_EMPTY = 1;

    private List<HistoryEntity.DataBean> data;
    private ItemClickListener itemClickListener;
    /**
     * Only its context is used, by Glide, to load cover images in onBindViewHolder.
     */
    private RecyclerView recyclerView;
    private boolean selectionMode = false;
    /**
     * While true, every row bound afterward is written into checkedItems as checked. Unchecking a
     * row sets it back to false.
     */
    private boolean allSelected = false;
    /**
     * Checked state keyed by adapter position. A position that was never written reads as false
     * from SparseBooleanArray.get.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();

    public HistoryAdapter(RecyclerView recyclerView, List<HistoryEntity.DataBean> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.size() == 0) {
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_HISTORY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String coverUrl = ImageUrlBuilder.buildImageUrl(data.get(position).getCover(), "movie", 0.4F);
            // The request is tied to the RecyclerView's context, and the built URL is loaded
            // straight into the row's image view.
            Glide.with(recyclerView.getContext())
                    .load(coverUrl)
                    .into(itemViewHolder.mImgAvatar);
            itemViewHolder.mMovieName.setText(data.get(position).getName());
            itemViewHolder.mPlayTime.setText(data.get(position).getReadable_time());
            itemViewHolder.mTvNumber.setText(data.get(position).getNumber());
            // The cast requires the card's parent to be a LinearLayout. Both branches set the
            // margin because a recycled row keeps whatever margin its previous bind left.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemViewHolder.mCardView.getLayoutParams();
            if (!selectionMode) {
                itemViewHolder.mLayoutRadio.setVisibility(View.GONE);
                // Outside selection mode, the checkbox column is removed and the card gets a 15 dp
                // left margin, converted to pixels. In selection mode, the column takes that space
                // and the margin is 0.
                layoutParams.leftMargin = ImageUtils.dpToPx(15.0F);
                itemViewHolder.mCardView.setLayoutParams(layoutParams);
            } else {
                itemViewHolder.mLayoutRadio.setVisibility(View.VISIBLE);
                layoutParams.leftMargin = 0;
                itemViewHolder.mCardView.setLayoutParams(layoutParams);
            }
            // While allSelected is true, each bound row is recorded as checked, so rows that
            // scroll into view after selectAll(true) also show as checked.
            if (allSelected) {
                checkedItems.append(position, allSelected);
            }
            boolean isChecked = checkedItems.get(position);
            itemViewHolder.mCbRank.setChecked(isChecked);

            itemViewHolder.mLayoutRadio.setOnClickListener(v -> {
                // A tap on the area around the checkbox flips both the box and the stored state,
                // so the two stay in step.
                itemViewHolder.mCbRank.setChecked(!itemViewHolder.mCbRank.isChecked());
                // append on an existing key replaces its value, so this toggles the entry. The
                // position used is the one captured when this row was bound.
                checkedItems.append(position, !checkedItems.get(position));
                if (itemClickListener != null) {
                    if (!checkedItems.get(position)) {
                        // An uncheck clears allSelected and always reaches the listener. Example
                        // with three rows where rows 0 and 2 are checked: checking row 1 sets
                        // allSelected and calls onItemCheckChanged(1, true), and a later uncheck
                        // of row 0 calls onItemCheckChanged(0, false).
                        allSelected = false;
                    } else {
                        // the listener is only told once every item is checked
                        for (int j = 0; j < data.size(); j++) {
                            if (!checkedItems.get(j)) {
                                return;
                            }
                        }
                        allSelected = true;
                    }
                    itemClickListener.onItemCheckChanged(position, checkedItems.get(position));
                }
            });
            itemViewHolder.mCbRank.setOnClickListener(v -> {
                // A CheckBox flips its own checked state on click, so only the stored state is
                // toggled here. The rest mirrors the radio-area listener above.
                checkedItems.append(position, !checkedItems.get(position));
                if (itemClickListener != null) {
                    if (!checkedItems.get(position)) {
                        allSelected = false;
                    } else {
                        // the listener is only told once every item is checked
                        for (int j = 0; j < data.size(); j++) {
                            if (!checkedItems.get(j)) {
                                return;
                            }
                        }
                        allSelected = true;
                    }

                    itemClickListener.onItemCheckChanged(position, checkedItems.get(position));
                }
            });

            itemViewHolder.layoutItem.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The movie id is held as a string and parsed here. Integer.parseInt throws
                    // NumberFormatException if it is not a decimal integer.
                    itemClickListener.onItemClick(Integer.parseInt(data.get(position).getMovie_id()));
                }
            });
        } else if (holder instanceof SearchMovieAdapter.EmptyViewHolder) {
            final SearchMovieAdapter.EmptyViewHolder emptyViewHolder = (SearchMovieAdapter.EmptyViewHolder) holder;
            // The empty-state row reuses SearchMovieAdapter's holder with this screen's text. The
            // top margin of 100 is in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyViewHolder.mImage.getLayoutParams();
            layoutParams.topMargin = 100;
            emptyViewHolder.mImage.setLayoutParams(layoutParams);
            emptyViewHolder.mText.setText(R.string.text_none_history);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HISTORY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_empty, parent, false);
            return new SearchMovieAdapter.EmptyViewHolder(view);
        }
    }

    /**
     * 影片item的点击事件
     */
    public interface ItemClickListener {

        /**
         * Receives the row's movie id, parsed to an int from the entry's string field.
         */
        void onItemClick(int id);

        /**
         * @param selected true: 选中，false: 未选中
         */
        void onItemCheckChanged(int position, boolean selected);

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws every row so the checkbox column and card margin follow the new mode. checkedItems
     * is kept as it is.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the mode and clears allSelected. checkedItems is not reset, so stored
     * checks stay keyed to the same positions in the new list.
     */
    public void setData(List<HistoryEntity.DataBean> data, boolean selectionMode) {
        this.allSelected = false;
        this.data = data;
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Writes the given value for every position from 0 to size-1, stores it in allSelected, then
     * rebinds. The listener is not called. selectAll(false) therefore unchecks every row and stops
     * onBindViewHolder from re-marking them.
     */
    public void selectAll(boolean selected) {
        allSelected = selected;
        for (int i = 0; i < data.size(); i++) {
            checkedItems.append(i, allSelected);
        }
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_rank)
        CheckBox mCbRank;
        @BindView(R.id.movie_name)
        TextView mMovieName;
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.play_time)
        TextView mPlayTime;
        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.card_view)
        CardView mCardView;
        @BindView(R.id.layout_radio)
        LinearLayout mLayoutRadio;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        /**
         * ButterKnife.bind fills the annotated fields from view, so every listed id must exist in
         * the inflated item_history layout.
         */
        public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

    }
}
