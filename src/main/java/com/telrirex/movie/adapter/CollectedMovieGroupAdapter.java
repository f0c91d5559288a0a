/*
 * Shows collected movie groups in a RecyclerView, each row with cover, name, description, owner
 * avatar, movie count and an optional check box for multi-select. Selection lives in checkedItems,
 * keyed by adapter position, plus one allChecked flag; setSelectMode, setAllChecked, setData and
 * removeItem change that state and then rebind every row with notifyDataSetChanged.
 * onBindViewHolder reads the state to show boxes and ticks, and each box's click handler toggles
 * its position, recomputes allChecked and reports to the registered OnItemCheckedListener.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.CircleImageView;

import java.util.List;

public class CollectedMovieGroupAdapter extends AbsRecyclerViewAdapter {
    /**
     * Replaced wholesale by setData; rows index straight into it, so positions in checkedItems
     * refer to this list's order.
     */
    public List<CollectedMovieGroupEntity.DataBean> dataList;
    /**
     * Maps row position to ticked state; a position never written reads as false.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();

    private boolean hideDividers;
    private OnItemCheckedListener listener;
    private boolean selectMode = false;
    /**
     * Set by setAllChecked and reset by setData; while true, every row that gets bound has its
     * position marked checked.
     */
    private boolean allChecked = false;
    /**
     * Hides only row 0's divider when true; hideDividers hides all of them regardless.
     */
    private boolean hideFirstDivider = true;

    public CollectedMovieGroupAdapter(RecyclerView rv, List<CollectedMovieGroupEntity.DataBean> dataList, boolean hideDividers, boolean hideFirstDivider) {
        super(rv);
        this.dataList = dataList;
        this.hideDividers = hideDividers;
        this.hideFirstDivider = hideFirstDivider;
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.text)
        TextView mText;
        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.group_layout)
        RelativeLayout mGroupView;
        @BindView(R.id.iv_cover)
        ImageView mCover;
        @BindView(R.id.tv_group_name)
        TextView mGroupName;
        @BindView(R.id.tv_group_desc)
        TextView mGroupDesc;
        @BindView(R.id.iv_user_avatar)
        CircleImageView mUserAvatar;
        @BindView(R.id.tv_movie_num)
        TextView mMovieNum;
        @BindView(R.id.line_divider)
        View sepraterLine;
        @BindView(R.id.radio_btn)
        CheckBox mRadioBtn;
        @BindView(R.id.radio_box)
        LinearLayout mRadioLayout;

        public ItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    @Override
    public int getItemCount() {
        if (dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 4: group item, 5: empty placeholder
        if (dataList.size() > 0 && position < dataList.size()) {
            return 4;
        }
        return 5;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Stored before any binding, since onBindViewHolder reads getContext() for Glide and
        // string formatting.
        setContext(parent.getContext());
        View itemView;
        switch (viewType) {
            case 4:
                // Inflated with no parent, so the layout root's own layout_ attributes are not
                // applied.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, null);
                return new ItemViewHolder(itemView);
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_empty_info_view, null);
                return new EmptyViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_empty_info_view, null);
                return new AddFavoriteFragmentAdapter.EmptyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            if (dataList.size() > 0) {
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                // getItemViewType gives type 4 only for positions below dataList.size(), so this
                // get stays in range.
                final CollectedMovieGroupEntity.DataBean dataBean = dataList.get(position);
                String coverUrl = ImageUrlBuilder.buildImageUrl(dataBean.getSummary_cover(), "summaryCover", 0.33f);
                ApiRequestHelper.loadImageWithPlaceholder(holder.mCover, R.drawable.noimage_333_500, false, coverUrl);
                holder.mGroupName.setText(dataBean.getName());
                holder.mGroupDesc.setText(dataBean.getDesc());
                String headImgUrl = ApiRequestHelper.getAvatarUrl(dataBean.getAvatar(), dataBean.getHeadimgurl());
                Glide.with(getContext()).load(headImgUrl).into(holder.mUserAvatar);
                // With originalnum above zero the text takes two numbers, e.g. movienum 12 and
                // originalnum 3; otherwise only the movie count is shown.
                if (dataBean.getOriginalnum() > 0) {
                    holder.mMovieNum.setText(getContext().getString(R.string.group_list_movie_also_text, dataBean.getMovienum(), dataBean.getOriginalnum()));
                } else {
                    holder.mMovieNum.setText(getContext().getString(R.string.group_movie_num_text, dataBean.getMovienum()));
                }
                // The divider shows unless all are hidden, or this is row 0 and the first is
                // hidden: with hideDividers false and hideFirstDivider true, row 0 has none and
                // row 1 has one.
                if (!hideDividers && !(hideFirstDivider && position == 0)) {
                    holder.sepraterLine.setVisibility(View.VISIBLE);
                } else {
                    holder.sepraterLine.setVisibility(View.GONE);
                }
                if (selectMode) {
                    holder.mRadioBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.mRadioBtn.setVisibility(View.GONE);
                }
                // While everything is selected, rows bound later are ticked too, e.g. ones
                // scrolled into view after select-all.
                if (allChecked) {
                    checkedItems.append(position, true);
                }
                boolean isChecked = checkedItems.get(position);
                holder.mRadioBtn.setChecked(isChecked);
                // position is captured at bind time, so after a removal it is the full rebind in
                // removeItem that points these handlers at the right rows again.
                holder.mRadioBtn.setOnClickListener(view -> {
                    // append overwrites an existing key, so this flips the stored value; an unset
                    // key reads false and becomes true.
                    checkedItems.append(position, !checkedItems.get(position));
                    // allChecked is recomputed, and the listener told, only when a listener is
                    // registered.
                    if (listener != null) {
                        if (!checkedItems.get(position)) {
                            allChecked = false;
                        } else {
                            // Scans every row: with three rows where 0 and 1 are ticked, ticking
                            // row 2 finds no false entry and sets allChecked true.
                            boolean all = true;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (!checkedItems.get(i)) {
                                    all = false;
                                    break;
                                }
                            }
                            allChecked = all;
                        }
                        listener.onItemChecked(position, checkedItems.get(position));
                    }
                });
                // Removes any click handler from the box's container, leaving taps to the check
                // box itself.
                holder.mRadioLayout.setOnClickListener(null);
            }
        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            emptyViewHolder.mText.setText(R.string.no_related_group);
        }
        super.onBindViewHolder(viewHolder, position);
    }


    public void removeItem(int position) {
        this.dataList.remove(position);
        // Runs after the list removal and before the full rebind that refreshes each row's
        // captured position.
        removeCheckedRow(checkedItems, position);
        notifyDataSetChanged();
    }

    /**
     * Whether every row is checked, as recomputed on each tap of a row's box.
     */
    public boolean isAllChecked() {
        return allChecked;
    }

    public void setmOnItemListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering or leaving select mode always writes false for every row and rebinds, so
        // earlier ticks are cleared.
        this.setAllChecked(false);
    }

    public void setData(List<CollectedMovieGroupEntity.DataBean> mList, boolean isGroupDetail) {
        // Only allChecked is reset here; checkedItems keeps its entries by position.
        allChecked = false;
        dataList = mList;
        this.selectMode = isGroupDetail;
        this.notifyDataSetChanged();
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        // Writes the flag for positions 0 to size-1; with an empty list nothing is written but
        // rows are still rebound.
        for (int i = 0; i < dataList.size(); i++) {
            checkedItems.append(i, this.allChecked);
        }
        this.notifyDataSetChanged();
    }
}
