/*
 * Shows a list of movie groups as rows with a cover, name, description, movie count, separator and
 * an optional checkbox for choosing several groups. Rows are bound from the groups list by
 * position. Selection lives in checkedItems, which is keyed by the same position, together with
 * the allChecked and radioVisible flags. setRadioVisible, setAllChecked and updateGroups change
 * those flags and rebind every row. A checkbox click updates the flags and reports to the
 * registered listener.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.VerticalCenterImageSpan;

import java.util.List;

public class AddFavoriteFragmentAdapter extends AbsRecyclerViewAdapter {

    /**
     * 布局类型
     */
    private static final int TYPE_ITEM_DEFAULT_NO_MORE_DATA = 0;
    /**
     * All four row types use the same item layout in onCreateViewHolder; only the empty type
     * inflates a different one.
     */
    private static final int TYPE_ITEM_MY_FAVOR = 1;
    private static final int TYPE_ITEM_NEW_FAVOR = 2;
    private static final int TYPE_ITEM_RECENT_FAVOR = 3; //最近收藏
    private static final int TYPE_ITEM_EMPTY_VIEW = 5; //空布局

    /**
     * This field is public and updateGroups replaces it; the positions in checkedItems refer to
     * indexes in this list.
     */
    public List<MovieGroupEntity.DataBean> groups;
    /**
     * When true, every row hides its separator, which overrides showFirstSeparator.
     */
    private boolean hideSeparator;

    //每个条目多选状态
    public SparseBooleanArray checkedItems = new SparseBooleanArray();

    //是否显示Radio按钮
    private boolean radioVisible = false;
    //当前是否全选
    private boolean allChecked = false;

    private OnItemCheckedListener listener;

    //用于处理最近收藏第一个条目不显示分割线，其他显示分割线
    private boolean showFirstSeparator = true;

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean checked);
    }

    /**
     * The list is held by reference, so a caller that changes it must notify the adapter.
     */
    public AddFavoriteFragmentAdapter(RecyclerView recyclerView, List<MovieGroupEntity.DataBean> groups,
                                      boolean hideSeparator, boolean showFirstSeparator) {
        super(recyclerView);
        this.groups = groups;
        this.hideSeparator = hideSeparator;
        this.showFirstSeparator = showFirstSeparator;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            if (groups.size() > 0) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                final MovieGroupEntity.DataBean dataBean = groups.get(position);
                // The cover URL is built from the summary cover at a 0.33 scale, then loaded with
                // the default cover as placeholder.
                String url = ImageUrlBuilder.buildImageUrl(dataBean.getSummary_cover(), "summaryCover", 0.33f);
                ApiRequestHelper.loadImageWithPlaceholder(viewHolder.mCover, R.drawable.ic_default_cover, false, url);
                //状态为1时在名称后加图标
                if (dataBean.getStatus() == 1) {
                    setGroupName(viewHolder.mGroupName, dataBean.getName());
                } else {
                    viewHolder.mGroupName.setText(dataBean.getName());
                }
                viewHolder.mGroupDesc.setText(dataBean.getDesc());
                // An original count above zero selects the two-number string, with the movie count
                // first and the original count second; otherwise only the movie count is shown.
                if (dataBean.getOriginalnum() > 0) {
                    viewHolder.mMovieNum.setText(getContext().getString(R.string.original_movie_num, dataBean.getMovienum(), dataBean.getOriginalnum()));
                } else {
                    viewHolder.mMovieNum.setText(getContext().getString(R.string.movie_num, dataBean.getMovienum()));
                }

                // Separator rules in priority order: hideSeparator hides every separator;
                // otherwise showFirstSeparator hides only the one at position 0; otherwise the
                // separator is shown. Each branch sets visibility explicitly because holders are
                // reused.
                if (hideSeparator) {
                    viewHolder.sepraterLine.setVisibility(View.GONE);
                } else if (showFirstSeparator && position == 0) {
                    //满足最近收藏的第一个条目没有分割线
                    viewHolder.sepraterLine.setVisibility(View.GONE);
                } else {
                    viewHolder.sepraterLine.setVisibility(View.VISIBLE);
                }

                if (radioVisible) {
                    viewHolder.mRadioBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mRadioBtn.setVisibility(View.GONE);
                }

                // In select-all mode each position is written as checked when it binds, so
                // checkedItems fills up as rows are bound.
                if (allChecked) {
                    checkedItems.put(position, true);
                }

                // SparseBooleanArray returns false for a key that was never stored, so rows that
                // have not been seen start unchecked.
                final boolean checked = checkedItems.get(position);
                viewHolder.mRadioBtn.setChecked(checked);
                // A click flips the stored state for the position captured at bind time. Only when
                // a listener is set does the handler then adjust allChecked and report. Unchecking
                // clears allChecked and reports. Checking scans every group and returns at the
                // first unchecked one, so allChecked turns true and the listener is called only
                // once all groups are checked. Example: with groups 0 and 1 and group 1 unchecked,
                // checking group 0 returns early and makes no callback.
                viewHolder.mRadioBtn.setOnClickListener((v) -> {
                    checkedItems.put(position, !checkedItems.get(position));
                    if (listener != null) {
                        if (!checkedItems.get(position)) {
                            allChecked = false;
                        } else {
                            for (int i = 0; i < groups.size(); i++) {
                                if (!checkedItems.get(i)) {
                                    return;
                                }
                            }
                            allChecked = true;
                        }
                        listener.onItemChecked(position, checkedItems.get(position));
                    }
                });

                viewHolder.mRadioLayout.setOnClickListener(null);
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.mText.setText(R.string.is_my_favor);
        }
        // The base class binding runs after this adapter's own binding, for both kinds of holder.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Removes the group, passes checkedItems and the removed position to removeCheckedRow, then
     * rebinds all rows. The index must be valid for groups, or List.remove throws.
     */
    public void removeItem(int position) {
        this.groups.remove(position);
        removeCheckedRow(checkedItems, position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (groups.size() > 0) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In a non-empty list, positions 0 to 2 are always the no-more-data type, whatever their
        // data. From position 3 the group decides: status 1 gives the new type; otherwise a
        // positive collected count gives the recent type; otherwise the row gets the my-favourite
        // type. Example: a group at position 4 with status 0 and collectednum 2 yields type 3.
        // Positions past the end of the list give the empty type.
        if (groups.size() > 0 && (position == 0 || position == 1 || position == 2)) {
            return TYPE_ITEM_DEFAULT_NO_MORE_DATA;
        } else if (position > 0 && position < groups.size()) {
            if (groups.get(position).getStatus() == 1) {
                return TYPE_ITEM_NEW_FAVOR;
            } else if (groups.get(position).getCollectednum() > 0) {
                return TYPE_ITEM_RECENT_FAVOR;
            }
            return TYPE_ITEM_MY_FAVOR;
        }
        return TYPE_ITEM_EMPTY_VIEW;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Stores the parent's context so that later binding can resolve strings and drawables
        // through getContext().
        setContext(context);
        switch (viewType) {
            case TYPE_ITEM_DEFAULT_NO_MORE_DATA:
            case TYPE_ITEM_MY_FAVOR:
            case TYPE_ITEM_NEW_FAVOR:
            case TYPE_ITEM_RECENT_FAVOR:
                View favorItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_movie_group, null);
                return new ItemViewHolder(favorItemView);
            case TYPE_ITEM_EMPTY_VIEW:
            default:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_no_more_data, null);
                return new EmptyViewHolder(emptyView);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.item_group_view)
        RelativeLayout mGroupView;
        @BindView(R.id.item_group_cover)
        ImageView mCover;
        @BindView(R.id.item_group_name)
        TextView mGroupName;
        @BindView(R.id.item_group_desc)
        TextView mGroupDesc;
        @BindView(R.id.item_movie_num)
        TextView mMovieNum;
        @BindView(R.id.sepreat_line)
        View sepraterLine;
        @BindView(R.id.choose_group)
        CheckBox mRadioBtn;
        @BindView(R.id.radio_layout)
        LinearLayout mRadioLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.tv_empty_text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setmOnItemListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Changing checkbox visibility also resets the selection, because setAllChecked(false) writes
     * false for every group and rebinds.
     */
    public void setRadioVisible(boolean visible) {
        this.radioVisible = visible;
        setAllChecked(false);
    }

    /**
     * Appends three spaces to the name and places an image span over the last of them, so the icon
     * appears after a small gap. Example: "Drama" becomes an 8-character string, and the span
     * covers only index 7. The drawable's bounds are set to its intrinsic size because an image
     * span sizes and draws the drawable from its bounds.
     */
    private void setGroupName(TextView textView, String title) {
        StringBuilder label = new StringBuilder(title);
        label.append("   ");
        SpannableString mSpanned = new SpannableString(label.toString());
        int labelLen = mSpanned.length();
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_item_group_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(drawable);
        mSpanned.setSpan(imageSpan, labelLen - 1, labelLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(mSpanned);
    }

    /**
     * Resets allChecked but leaves checkedItems unchanged, so the old position flags apply to the
     * new list. The new list is held by reference, and all rows are rebound.
     */
    public void updateGroups(List<MovieGroupEntity.DataBean> groups, boolean visible) {
        this.allChecked = false;
        this.groups = groups;
        this.radioVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * Writes the flag for every index in groups and rebinds. While the flag is true,
     * onBindViewHolder also marks each row as checked when it binds.
     */
    public void setAllChecked(boolean checked) {
        this.allChecked = checked;
        for (int i = 0; i < groups.size(); i++) {
            checkedItems.put(i, allChecked);
        }
        notifyDataSetChanged();
    }
}
