/*
 * Feeds a ranking list whose row 0 shows the current ranking date and whose later rows show ranked
 * entries. Tapping the date opens a RankTimeMenuDialog built from historyTimes, and picking an
 * entry asks the fragment to reload by that id. refresh replaces the entries and addItems extends
 * them. onCreateViewHolder records the context that binding uses for strings and colors.
 */
package com.telrirex.movie.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.rank.OriginalRankEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.rank.OriginalRankFragment;
import com.telrirex.movie.module.home.rank.RankTimeMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class OriginalRankFragmentAdapter extends AbsRecyclerViewAdapter {

    /**
     * Date shown in the header; refresh keeps the old one when given null.
     */
    private OriginalRankEntity.RankHistoryTime currentTime;
    private List<OriginalRankEntity.RankHistoryTime> historyTimes;
    /**
     * Changed in place by refresh and addItems, so the list passed to the constructor changes too.
     */
    private List<OriginalRankEntity.DataBean> items;
    /**
     * Created on the first date tap and reused for later taps.
     */
    private RankTimeMenuDialog timeMenu;
    private OriginalRankFragment fragment;

    public OriginalRankFragmentAdapter(RecyclerView recyclerView, OriginalRankEntity.RankHistoryTime historyTime, List<OriginalRankEntity.DataBean> items, List<OriginalRankEntity.RankHistoryTime> historyTimes, OriginalRankFragment fragment) {
        super(recyclerView);
        this.currentTime = historyTime;
        this.items = items;
        this.historyTimes = historyTimes;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull AbsRecyclerViewAdapter.ClickableViewHolder holder, int position) {
        if (holder instanceof RefreshViewHolder) {
            RefreshViewHolder refreshViewHolder = (RefreshViewHolder) holder;
            // Without a current time, the header's text and click listener are not set.
            if (currentTime != null) {
                String time = getContext().getString(R.string.original_rank_refresh_time, currentTime.getDate());
                SpannableStringBuilder style = new SpannableStringBuilder(time);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_highlight));

                // Finds where the date first appears in the formatted text and colors the ten
                // characters starting there.
                int startIndex = time.indexOf(currentTime.getDate());

                style.setSpan(foregroundColorSpan, startIndex, startIndex + 10, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                refreshViewHolder.mRefreshTime.setText(style);
                refreshViewHolder.mRefreshTime.setOnClickListener(v -> {
                    // The listener and arguments are set again on every tap, so the menu lists the
                    // current historyTimes.
                    if (timeMenu == null) {
                        timeMenu = new RankTimeMenuDialog();
                    }
                    // The dialog returns the id as a string, and it must parse as an int for the
                    // reload.
                    timeMenu.setOnItemClickListener(rank_moive_id -> fragment.reloadByMovieId(Integer.parseInt(rank_moive_id)));
                    Bundle bundle = new Bundle();
                    ArrayList<RankTimeMenuDialog.RankDateItem> list = new ArrayList<>();
                    // Copies each history entry's date and rank_movie_id into a RankDateItem; the
                    // dialog receives them under the key "list".
                    for (int i = 0; i < historyTimes.size(); i++) {
                        RankTimeMenuDialog.RankDateItem item = new RankTimeMenuDialog.RankDateItem();
                        item.setDate(historyTimes.get(i).getDate());
                        item.setId(historyTimes.get(i).getRank_movie_id());
                        list.add(item);
                    }
                    bundle.putSerializable("list", list);
                    timeMenu.setArguments(bundle);
                    timeMenu.show(fragment.getFragmentManager());
                });
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Row 0 is the header, so position p shows items[p - 1], and p itself is the rank
            // shown.
            OriginalRankEntity.DataBean bean = items.get(position - 1);
            // Ranks 1 to 3 show medal images and hide the number; from rank 4 on, the number is
            // shown and the medal hidden, so position 4 shows "4".
            if (position == 1 || position == 2 || position == 3) {
                switch (position) {
                    default:
                    case 1:
                        itemViewHolder.mImgRank.setImageResource(R.drawable.ic_rank_first);
                        break;
                    case 2:
                        itemViewHolder.mImgRank.setImageResource(R.drawable.ic_rank_second);
                        break;
                    case 3:
                        itemViewHolder.mImgRank.setImageResource(R.drawable.ic_rank_third);
                        break;
                }
                itemViewHolder.mImgRank.setVisibility(View.VISIBLE);
                itemViewHolder.mRank.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.mRank.setText(String.valueOf(position));
                itemViewHolder.mRank.setVisibility(View.VISIBLE);
                itemViewHolder.mImgRank.setVisibility(View.INVISIBLE);
            }
            String image = ImageUrlBuilder.buildImageUrl(bean.getCover(), "movie", 0.33f);
            ApiRequestHelper.loadAvatar(itemViewHolder.mCover, false, image);
            String info = bean.getReal_name();
            // Info is the real name alone, or "real name (year)" when a year is present.
            if (!TextUtils.isEmpty(bean.getYear())) {
                info = String.format("%s (%s)", bean.getReal_name(), bean.getYear());
            }
            itemViewHolder.mName.setText(bean.getName());
            itemViewHolder.mInfo.setText(info);
            itemViewHolder.mNumber.setText(bean.getNumber());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, not even the header; three items give four rows.
        return items.size() > 0 ? 1 + items.size() : 0;
    }

    @NonNull
    @Override
    public AbsRecyclerViewAdapter.ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        // Type 1 comes only from position 0; every other type gets the item layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_rank_fragment_2, parent, false);
            return new RefreshViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_rank_fragment, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * A null time or historyTimes keeps the previous value, but the items are always replaced: the
     * list is emptied and notified, then the new items are appended and notified again.
     */
    public void refresh(OriginalRankEntity.RankHistoryTime time, List<OriginalRankEntity.DataBean> items, List<OriginalRankEntity.RankHistoryTime> historyTimes) {
        if (time != null) {
            this.currentTime = time;
        }
        if (historyTimes != null) {
            this.historyTimes = historyTimes;
        }
        this.items.clear();
        notifyDataSetChanged();
        addItems(items);
    }

    /**
     * Appends to the current entries, so new rows continue the ranking after the current last
     * rank.
     */
    public void addItems(List<OriginalRankEntity.DataBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1); every later position is a ranked entry (type 2).
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Ranking row; onBindViewHolder shows either mImgRank or mRank, depending on the position.
     */
    public static class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.img_rank)
        ImageView mImgRank;
        @BindView(R.id.rank)
        TextView mRank;
        @BindView(R.id.cover)
        ImageView mCover;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.info)
        TextView mInfo;
        @BindView(R.id.number)
        TextView mNumber;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row; its text and its click handler for the date menu are set in onBindViewHolder.
     */
    public static class RefreshViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.refresh_time)
        TextView mRefreshTime;

        public RefreshViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
