/*
 * Lists group members as rows with an avatar, a nickname and a checkbox, or shows one
 * empty-message row when emptyFlag is 1. The checked state of each row lives in checkedItems,
 * keyed by list position, and edit mode only controls whether the checkbox is visible. A checkbox
 * click updates checkedItems and tells the listener whether every member is now checked.
 * removeItem and replaceItems change memberList in place, clear all checks, recompute emptyFlag
 * and refresh the whole list.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.search.SearchMovieFragmentAdapter;
import com.telrirex.movie.entity.movie.MovieGroupMemberEntity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import java.util.List;

/**
 * 分享给的adapter
 *
 */
public class MovieGroupSharedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Checked state per adapter position; a position never written reads as false, so clearing the
     * array unchecks every row.
     */
    public SparseBooleanArray checkedItems;

    private Context context;
    private List<MovieGroupMemberEntity> memberList;
    private boolean editMode;
    private MovieGroupSharedAdapter.OnItemClickListener itemClickListener;
    /**
     * Either 0 or 1, added to the item count so that an empty list still shows one message row. It
     * starts at 0, so an empty list given to the constructor shows no rows until replaceItems or
     * removeItem sets it.
     */
    private int emptyFlag;

    public MovieGroupSharedAdapter(Context context, List<MovieGroupMemberEntity> memberList) {
        this.checkedItems = new SparseBooleanArray();
        this.context = context;
        this.memberList = memberList;
    }

    /**
     * 设置可编辑或者不可编辑
     *
     * @param editMode boolean
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Turning edit mode on or off also resets every row to unchecked and rebinds the list.
        setAllChecked(false);
    }

    @Override
    public int getItemCount() {
        return memberList.size()+emptyFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type ignores position: in the empty state the single row is type 2, and
        // otherwise every row is a member row of type 1.
        if (emptyFlag == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Member rows have no header offset, so the adapter position is the memberList index.
            final MovieGroupMemberEntity movieGroupMemberEntity = memberList.get(position);
            String avatarUrl = ApiRequestHelper.getAvatarUrl(movieGroupMemberEntity.getAvatar(), movieGroupMemberEntity.getHeadimgurl());
            ApiRequestHelper.loadAvatar(itemViewHolder.mImgUser, true, avatarUrl);
            itemViewHolder.mImgUser.setOnClickListener(view -> {
                // Repeated taps within the throttle window are ignored. The context must be an
                // Activity, or the cast below throws.
                if (ClickThrottle.isRapidClick())
                    return;
                HomePageActivity.start((Activity) context, movieGroupMemberEntity.getFans_id());
            });
            itemViewHolder.mTvName.setText(movieGroupMemberEntity.getNick_name());

            if (editMode) {
                itemViewHolder.mCheckBox.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mCheckBox.setVisibility(View.INVISIBLE);
            }

            // Rebinding restores the stored state, so a recycled row does not keep the previous
            // member's check.
            itemViewHolder.mCheckBox.setChecked(checkedItems.get(position));

            itemViewHolder.mCheckBox.setOnClickListener(view -> {
                // Toggles the stored state for the position captured at bind time; the CheckBox
                // has already flipped its own check before this listener runs.
                checkedItems.append(position, !checkedItems.get(position));
                if (itemClickListener != null) {
                    boolean allChecked = true;
                    // On a check, the callback fires with true only if every member index is
                    // checked. For example, with three members and 0 and 1 already checked,
                    // checking 2 reports true, while checking 0 alone reports nothing.
                    if (checkedItems.get(position)) {
                        // no callback while some item is still unchecked
                        for (int i = 0; i < memberList.size(); i++) {
                            if (!checkedItems.get(i)) {
                                return;
                            }
                        }
                    } else {
                        // Any uncheck means not all members are selected, so false is reported at
                        // once.
                        allChecked = false;
                    }
                    itemClickListener.onSelectionChanged(allChecked);
                }
            });
        } else if (holder instanceof SearchMovieFragmentAdapter.EmptyViewHolder) {
            final SearchMovieFragmentAdapter.EmptyViewHolder emptyViewHolder = (SearchMovieFragmentAdapter.EmptyViewHolder) holder;
            emptyViewHolder.mText.setText(R.string.group_member_empty);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates a member row; any other type gets the shared empty-state holder from the
        // search adapter.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_my_group_member, parent, false);
            return new ItemViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_group_empty, parent, false);
            return new SearchMovieFragmentAdapter.EmptyViewHolder(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onSelectionChanged(boolean allSelected);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_my_group_member_img_head)
        ImageView mImgUser;
        @BindView(R.id.item_my_group_member_tv_name)
        TextView mTvName;
        @BindView(R.id.item_my_group_member_check)
        CheckBox mCheckBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 移除某个item
     *
     * @param position int
     */
    public void removeItem(int position) {
        // Checks are cleared rather than shifted, because keys after the removed position would
        // otherwise point at the wrong members.
        memberList.remove(position);
        checkedItems.clear();
        if (memberList.size() == 0) {
            emptyFlag = 1;
        } else {
            emptyFlag = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置全不选中或全选中
     *
     * @param allChecked boolean
     */
    public void setAllChecked(boolean allChecked) {
        for (int i = 0; i < memberList.size(); i++) {
            // Writes an explicit value for each current index only, so keys at or beyond
            // memberList.size() keep whatever they held.
            checkedItems.append(i, allChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * replace data
     *
     * @param entities List<MovieGroupMemberEntity>
     */
    public void replaceItems(List<MovieGroupMemberEntity> entities) {
        // The empty flag follows the incoming list before the old data and checks are dropped;
        // addItems then adds the entries and refreshes.
        if (entities.size() == 0) {
            emptyFlag = 1;
        } else {
            emptyFlag = 0;
        }
        memberList.clear();
        checkedItems.clear();
        addItems(entities);
    }

    /**
     * add data
     *
     * @param members List<MovieGroupMemberEntity>
     */
    public void addItems(List<MovieGroupMemberEntity> members) {
        // Appends without touching emptyFlag or checkedItems, and refreshes the whole list rather
        // than only the new range.
        memberList.addAll(members);
        notifyDataSetChanged();
    }
}
