/*
 * Lists user search results in a RecyclerView, either as compact avatar-and-name rows or as rows
 * with a common-count line and a follow or unblock button. When a search returns nothing, it shows
 * one empty-result row instead. The adapter keeps and mutates the caller's list through setItems,
 * appendItems and clearItems, and each of them ends with a full notifyDataSetChanged. Button taps
 * go to the ItemActionListener set with setOnItemClickListener, along with the row position and
 * the item's fans_id.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;

import java.util.List;

public class SearchUserFragmentAdapter extends AbsRecyclerViewAdapter {

    private List<AttentionedEntity.DataBean> items;
    /**
     * Either 0 or 1; it is added to getItemCount, so 1 yields one extra row and makes every
     * position the empty type.
     */
    private int emptyState = 0;
    /**
     * Chooses the layout for item rows: true gives the compact UserViewHolder, false the
     * ItemViewHolder with the button. The two-argument constructor leaves it false.
     */
    private boolean userMode = false;

    public SearchUserFragmentAdapter(RecyclerView recyclerView, List<AttentionedEntity.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }

    public SearchUserFragmentAdapter(RecyclerView recyclerView, List<AttentionedEntity.DataBean> items, boolean userMode) {
        super(recyclerView);
        this.items = items;
        this.userMode = userMode;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        if (viewType == 1) {
            // Both row kinds share view type 1, so userMode alone picks the holder; since it is
            // fixed per adapter, recycled holders never mix kinds.
            if(userMode) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user_fragment, parent, false);
                return new UserViewHolder(root);
            } else {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attentioned, parent, false);
                return new ItemViewHolder(root);
            }
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_celebrity_fragment_3, parent, false);
            return new EmptyViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {

        // The size check keeps get(position) off an empty list; the empty holder below reads no
        // item.
        if (holder instanceof ItemViewHolder && items.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            AttentionedEntity.DataBean item = items.get(position);

            String url = ApiRequestHelper.getAvatarUrl(item.getAvatar(), item.getHeadimgurl());
            ApiRequestHelper.loadAvatar(itemViewHolder.mAvatar, true, url);

            itemViewHolder.mName.setText(item.getNick_name());

            // The common-count text is written when the count is positive, else cleared so a
            // recycled row drops the previous value.
            if(item.getCommonnum() > 0) {
                itemViewHolder.mCommon.setText(getContext().getString(R.string.set_text_commen_movie_with_you, item.getCommonnum()));
            } else {
                itemViewHolder.mCommon.setText("");
            }

            // Rows where isIsme() is true hide the button. Other rows get one of three states,
            // checked in this order: unblock when black_type_to_ta is positive, a disabled
            // followed label when isIsfollowedbyme() is true and black_type_to_me is not positive,
            // and otherwise follow.
            if(!item.isIsme()) {
                itemViewHolder.mBtnAttention.setVisibility(View.VISIBLE);

                if(item.getBlack_type_to_ta() > 0) {
                    itemViewHolder.mBtnAttention.setText(R.string.text_unblack);
                    itemViewHolder.mBtnAttention.setEnabled(true);
                    // The lambda captures this bind's position and fans_id; itemListener must be
                    // set before the button is tapped, because it is called without a null check.
                    itemViewHolder.mBtnAttention.setOnClickListener(v -> {
                        itemListener.onUnblockClick(position, item.getFans_id());
                    });
                } else if(item.isIsfollowedbyme() && item.getBlack_type_to_me() <= 0) {
                    itemViewHolder.mBtnAttention.setText(R.string.text_attentioned);
                    // Here taps are blocked only by the disabled state; this branch attaches no
                    // listener.
                    itemViewHolder.mBtnAttention.setEnabled(false);
                } else {
                    itemViewHolder.mBtnAttention.setText(R.string.text_attention);
                    itemViewHolder.mBtnAttention.setEnabled(true);
                    itemViewHolder.mBtnAttention.setOnClickListener(v -> {
                        itemListener.onFollowClick(position, item.getFans_id());
                    });
                }
            } else {
                itemViewHolder.mBtnAttention.setVisibility(View.GONE);
            }

        } else if (holder instanceof UserViewHolder && items.size() > 0) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            AttentionedEntity.DataBean item = items.get(position);

            String url = ApiRequestHelper.getAvatarUrl(item.getAvatar(), item.getHeadimgurl());
            ApiRequestHelper.loadAvatar(userViewHolder.mAvatar, true, url);

            userViewHolder.mName.setText(item.getNick_name());
        } else if(holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.mText.setText(R.string.text_search_empty);
        }
        super.onBindViewHolder(holder, position);
    }

    public void clearItems() {
        // Resetting emptyState removes the empty row too, leaving a count of 0.
        this.emptyState = 0;
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size() + emptyState;
    }

    // 1 = user item, 2 = empty view
    @Override
    public int getItemViewType(int position) {
        // While emptyState is 1, every position returns the empty type, including any items still
        // in the list.
        if(emptyState == 1) {
            return 2;
        } else if(position < this.items.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    private ItemActionListener itemListener;

    public void setOnItemClickListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setItems(List<AttentionedEntity.DataBean> items) {
        // An empty batch always switches on the empty row and leaves the list as it is; a
        // non-empty batch clears emptyState before appending.
        if(items.size() > 0) {
            this.emptyState = 0;
            this.appendItems(items);
        } else {
            this.emptyState = 1;
            this.notifyDataSetChanged();
        }
    }

    public void appendItems(List<AttentionedEntity.DataBean> items) {
        // Appends to the shared list and rebinds all rows instead of notifying only the inserted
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

    /**
     * Holder for rows with the follow or unblock button, used when userMode is false.
     */
    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.at_user_avatar)
        CircleImageView mAvatar;

        @BindView(R.id.search_user_fragment_name)
        TextView mName;

        @BindView(R.id.common)
        TextView mCommon;

        @BindView(R.id.btn_attention)
        TextView mBtnAttention;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Compact holder used when userMode is true; it binds only the avatar and the name.
     */
    public static class UserViewHolder extends ClickableViewHolder {

        @BindView(R.id.search_user_fragment_avatar)
        CircleImageView mAvatar;

        @BindView(R.id.search_user_fragment_name_2)
        TextView mName;

        public UserViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for the row button; userId receives the item's fans_id, and position is the adapter
     * position when the row was bound.
     */
    public interface ItemActionListener {
        void onFollowClick(int position, int userId);
        void onUnblockClick(int position, int userId);
    }
}
