/*
 * Fills a RecyclerView with the movies of one movie group, with an optional check mode for picking
 * several rows. An empty data list is shown as a single item of view type 1, bound through
 * SearchMovieAdapter's empty holder; otherwise every position is a movie row of type 0. Checked
 * rows are tracked by position in checkedItems together with the allSelected flag, and
 * setCheckable, setAllSelected, setData, removeItem and addData change that state and then refresh
 * the whole list. The check box and more button report through ItemActionListener, while the watch
 * link opens KStarOriginalDetailActivity.
 */
package com.telrirex.movie.module.user.mine;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.DynamicLayout;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SearchMovieAdapter;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MovieGroupDetailAdapter extends AbsRecyclerViewAdapter {

    /**
     * Kept by reference with no copy, so setData, addData and removeItem change the caller's list
     * in place.
     */
    private List<MovieGroupDetailEntity.DataBean> data;
    private ItemActionListener listener;

    private boolean checkable;
    /**
     * Keyed by adapter position, so stored checks follow positions, not movies; removeItem and
     * setData clear it so old positions do not carry over to other rows.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * While true, every bind marks its position checked, so rows bound later also show as
     * selected.
     */
    private boolean allSelected = false;

    public MovieGroupDetailAdapter(RecyclerView recyclerView, boolean checkable, List<MovieGroupDetailEntity.DataBean> data, ItemActionListener listener) {
        super(recyclerView);
        this.data = data;
        this.listener = listener;
        this.checkable = checkable;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClickableViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            MovieGroupDetailEntity.DataBean bean = data.get(position);
            int movie_id = bean.getMovie_id();

            // In check mode the check box takes the place of the rank; the rank is 1-based, so
            // position 0 shows 1.
            if (checkable) {
                viewHolder.mCbRank.setVisibility(View.VISIBLE);
                viewHolder.mRank.setVisibility(View.GONE);
            } else {
                viewHolder.mCbRank.setVisibility(View.GONE);
                viewHolder.mRank.setVisibility(View.VISIBLE);
                viewHolder.mRank.setText(String.valueOf(position + 1));
            }

            if (allSelected) {
                // append on an existing key replaces its value, so repeated binds keep one entry
                // per position.
                checkedItems.append(position, true);
            }
            boolean isChecked = checkedItems.get(position);
            viewHolder.mCbRank.setChecked(isChecked);
            // The handler captures the bind-time position; every mutator below rebinds all rows
            // through notifyDataSetChanged, which refreshes it.
            viewHolder.mCbRank.setOnClickListener(v -> {
                // Toggles the stored state; get returns false for a position that was never set.
                checkedItems.append(position, !checkedItems.get(position));

                if (listener != null) {
                    if (!checkedItems.get(position)) {
                        // Unchecking any row ends the select-all state.
                        allSelected = false;
                    } else {
                        // allSelected becomes true only when every position from 0 to data.size()
                        // - 1 is checked.
                        for (int i = 0; i < data.size(); i++) {
                            if (!checkedItems.get(i)) {
                                return;
                            }
                        }
                        allSelected = true;
                    }
                    listener.onCheckChanged(position, checkedItems.get(position));
                }
            });

            String url = ImageUrlBuilder.buildImageUrl(bean.getPoster(), "poster", 0.33F);
            ApiRequestHelper.loadAvatar(viewHolder.mCover, false, url);
            String year = bean.getYear();
            // A present year is appended as grey HTML inside full-width parentheses, which is why
            // the text goes through Html.fromHtml; name N with year Y shows as N（Y） with the year
            // part greyed.
            String name = bean.getReal_name() + (TextUtils.isEmpty(year) ? "" : "<font color=\"#7D7D7D\">（"+year+"）</font>");
            viewHolder.mName.setText(Html.fromHtml(name));
            if (!TextUtils.isEmpty(bean.getBrief_comment())) {
                viewHolder.mComment.setText(bean.getBrief_comment());
                viewHolder.mComment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mComment.setVisibility(View.GONE);
            }
            // Made-in values are joined with no separator, followed by the length and then, after
            // two spaces, the release date.
            String info = "";
            info += org.jsoup.helper.StringUtil.join(bean.getMade_in(), "");
            info += bean.getLength();
            info += "  ";
            info += bean.getRelease_date();
            if (!TextUtils.isEmpty(info)) {
                viewHolder.mInfo.setVisibility(View.VISIBLE);
                viewHolder.mInfo.setText(info);
            } else {
                viewHolder.mInfo.setVisibility(View.GONE);
            }
            // Categories are joined with no separator; an empty join hides the category view.
            String category = org.jsoup.helper.StringUtil.join(bean.getCategory(), "");
            if (!TextUtils.isEmpty(category)) {
                viewHolder.mCategory.setVisibility(View.VISIBLE);
                viewHolder.mCategory.setText(category);
            } else {
                viewHolder.mCategory.setVisibility(View.GONE);
            }
            // The watch link is shown only for a non-zero movie_id, which is the id passed to the
            // detail screen on click.
            if (movie_id == 0) {
                viewHolder.mWatchgiref.setVisibility(View.GONE);
            } else {
                viewHolder.mWatchgiref.setVisibility(View.VISIBLE);
                viewHolder.mWatchgiref.setOnClickListener(v -> {
                    // Block checks run only when the host is MovieGroupDetailActivity: a positive
                    // block type in either direction shows a toast and returns before any screen
                    // opens.
                    if (getContext() instanceof MovieGroupDetailActivity) {
                        int blackTypeToTa = ((MovieGroupDetailActivity) getContext()).getBlackTypeToTa();
                        if (blackTypeToTa > 0) {
                            ToastUtils.showToast(getContext(), R.string.text_unblack_first);
                            return;
                        }

                        int blackTypeToMe = ((MovieGroupDetailActivity) getContext()).getBlackTypeToMe();
                        if (blackTypeToMe > 0) {
                            ToastUtils.showToast(getContext(), R.string.text_blacked);
                            return;
                        }
                    }

                    // getContext() holds the parent's context stored in onCreateViewHolder and is
                    // cast to Activity to start the screen; an analytics event is logged after it.
                    KStarOriginalDetailActivity.start((Activity) getContext(), movie_id, 0, false, 0, 0, "", 0);
                    MobclickAgent.onEvent(getContext(), "programPlay", "filmListDetail");
                });
            }

            // The comment's line count is measured, but the result is not used.
            TextPaint paint = new TextPaint();
            DynamicLayout commentLayout = new DynamicLayout(bean.getBrief_comment(), paint, 130, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (commentLayout.getLineCount() > 1 && !TextUtils.isEmpty(info)) {
                TextUtils.isEmpty(category);
            }

            // Hands the bound position and bean to the listener for the more menu.
            viewHolder.mMoreSelect.setOnClickListener(v -> {
                listener.onMoreClick(position, bean);
            });

        } else if (holder instanceof SearchMovieAdapter.EmptyViewHolder) {
            SearchMovieAdapter.EmptyViewHolder emptyHolder = (SearchMovieAdapter.EmptyViewHolder) holder;
            // Outside check mode the empty image is centered vertically: the top margin is half of
            // the RecyclerView height minus 440dp, e.g. a 1200px height at a density where 440dp
            // is 1100px gives 50px.
            if (!checkable) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyHolder.mImage.getLayoutParams();
                int topMargin = (mRecyclerView.getHeight() - ImageUtils.dpToPx(440.0F)) / 2;
                lp.topMargin = topMargin;
            }
            emptyHolder.mImage.setImageResource(R.drawable.img_empty);
            emptyHolder.mText.setText(R.string.text_search_movie_group_movie_empty);
        }

        // The base adapter's binding runs last for both holder kinds.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, so the empty view has a slot.
        return data.size() == 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position; 1 picks the
        // empty layout.
        return data.size() == 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the context that getContext returns later in bind and click handlers.
        setContext(parent.getContext());
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_group_detail, parent, false);
            return new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_group_detail_2, parent, false);
            return new SearchMovieAdapter.EmptyViewHolder(v);
        }
    }

    /**
     * Changing the mode clears all checks through setAllSelected(false), which also refreshes the
     * list.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        setAllSelected(false);
    }

    /**
     * Checks are cleared rather than shifted, since they are keyed by position.
     */
    public void removeItem(int position) {
        data.remove(position);
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list and checks, then hands over to addData, which resets allSelected and
     * refreshes.
     */
    public void setData(List<MovieGroupDetailEntity.DataBean> list) {
        data.clear();
        checkedItems.clear();
        addData(list);
    }

    /**
     * Writes the flag to each current position and rebinds; with an empty list only the flag
     * changes.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        for (int i = 0; i < data.size(); i++) {
            checkedItems.append(i, allSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * New rows have no entry in checkedItems and read as unchecked, so select-all no longer holds.
     */
    public void addData(List<MovieGroupDetailEntity.DataBean> list) {
        allSelected = false;
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Row callbacks; onCheckChanged receives the toggled position and its new state.
     */
    public interface ItemActionListener {
        void onMoreClick(int position, MovieGroupDetailEntity.DataBean data);

        void onCheckChanged(int position, boolean isCheck);
    }

    /**
     * Row views are bound by ButterKnife in the constructor; the fields are package-visible so the
     * binding class can assign them.
     */
    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.cb_rank)
        CheckBox mCbRank;
        @BindView(R.id.tv_rank)
        TextView mRank;
        @BindView(R.id.cover)
        ImageView mCover;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_info)
        TextView mInfo;
        @BindView(R.id.tv_category)
        TextView mCategory;
        @BindView(R.id.action_more_select)
        ImageView mMoreSelect;
        @BindView(R.id.tv_watchgiref)
        TextView mWatchgiref;
        @BindView(R.id.tv_comment)
        TextView mComment;
        @BindView(R.id.layout_item)
        ConstraintLayout mLayoutItem;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
