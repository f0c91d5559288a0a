/*
 * Lists friends with an avatar and a nickname and, when enabled, a followed label in an accent
 * colour. Each bind reads the friend at its position, loads the avatar through Glide scoped to the
 * RecyclerView, and wires a row click to two optional listeners. updateFriends swaps in a new list
 * and the showFollowState flag together, then rebinds all rows.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;

import java.util.List;

public class AtOthersAdapter extends AbsRecyclerViewAdapter {

    private List<AttentionedEntity.DataBean> friends;
    /**
     * Kept so that Glide image loads are tied to this view's lifecycle.
     */
    private RecyclerView recyclerView;

    private OnFriendClickListener itemClickListener;
    private OnSendMsgListener msgListener;

    private boolean showFollowState = false;

    public interface OnFriendClickListener {
        void onFriendClick(String name, int friendId, int position);
    }

    public interface OnSendMsgListener {
        void onSendMsg(int positon);
    }

    public AtOthersAdapter(RecyclerView recyclerView, List<AttentionedEntity.DataBean> friends) {
        super(recyclerView);
        this.recyclerView = recyclerView;
        this.friends = friends;
    }


    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {

        // Only positions inside the list are cast and bound; getItemCount returns the list size,
        // so every position RecyclerView binds falls inside it.
        if (position < friends.size()) {
            ItemViewHolder item = (ItemViewHolder) holder;
            AttentionedEntity.DataBean pojo = friends.get(position);

            String avatar = pojo.getAvatar();
            String headimgurl = pojo.getHeadimgurl();
            // Combines both avatar fields into one URL through getAvatarUrl.
            avatar = ApiRequestHelper.getAvatarUrl(avatar, headimgurl);

            Glide.with(recyclerView).load(avatar).into(item.mAvatar);
            item.mfriendName.setText(pojo.getNick_name());
            // One click calls both listeners, the item listener first, each only if it is set. The
            // friend and the position are captured at bind time.
            item.mFriendLl.setOnClickListener((view) -> {
                if (itemClickListener != null) {
                    itemClickListener.onFriendClick(pojo.getNick_name(), pojo.getFans_id(), position);
                }
                if (msgListener != null) {
                    msgListener.onSendMsg(position);
                }
            });

            // Text and colour are reset in every branch because holders are reused. Only a friend
            // followed by the user gets the label and accent colour, and only while
            // showFollowState is on.
            if (showFollowState) {
                if (pojo.isIsfollowedbyme()) {
                    item.mMyFriend.setText(R.string.followed_freind);
                    item.mfriendName.setTextColor(Color.parseColor("#FFA53A"));
                } else {
                    item.mMyFriend.setText("");
                    item.mfriendName.setTextColor(Color.parseColor("#7D7D7D"));
                }
            } else {
                item.mMyFriend.setText("");
                item.mfriendName.setTextColor(Color.parseColor("#7D7D7D"));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (friends != null) {
            return friends.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // parent without attaching it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_friend, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void setItemClickListener(OnFriendClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSendMsgListener(OnSendMsgListener listener) {
        this.msgListener = listener;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.friend_name)
        TextView mfriendName;
        @BindView(R.id.avatar)
        CircleImageView mAvatar;
        @BindView(R.id.itemf_ll)
        LinearLayout mFriendLl;
        @BindView(R.id.my_friend)
        TextView mMyFriend;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 更新好友列表，并设置是否显示关注状态
     */
    public void updateFriends(List<AttentionedEntity.DataBean> friends, boolean state) {
        this.friends = friends;
        this.showFollowState = state;
        notifyDataSetChanged();
    }
}
