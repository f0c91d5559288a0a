package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.widget.CircleImageView;

import java.util.List;

/**
 * Adapter for private letter rows. Each row shows an avatar, a nickname, the latest message, a
 * time and an unread badge.
 */
public class PrivateLetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LastChatEntity> chats;
    private boolean showIgnoreIcon = false;
    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size.
     */
    public PrivateLetterAdapter(Context context, List<LastChatEntity> list) {
        this.context = context;
        this.chats = list;
    }

    /**
     * Redraws all rows, so the unread dot colours update at once.
     */
    public void setShowIgnoreIcon(boolean showIgnoreIcon) {
        this.showIgnoreIcon = showIgnoreIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.chats.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LastChatEntity chat = chats.get(position);
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Glide.with(context).load(ApiRequestHelper.getAvatarUrl(chat.getAvatar(), chat.getHeadimgurl())).into(itemHolder.mImgAvatar);

        itemHolder.mTvPublisher.setText(chat.getNick_name());
        itemHolder.mTvDialog.setText(chat.getContent());
        // The time arrives as a string and is parsed to a long. If parsing fails, the exception is
        // printed and the time text keeps whatever it showed before.
        try {
            itemHolder.mTvTime.setText(AppUtils.formatChatTime(Long.parseLong(chat.getTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero unread hides the badge and the dot with INVISIBLE, so they still take up space and
        // the row layout does not shift.
        if (chat.getUnreadnum() == 0) {
            itemHolder.mTvUnreadNum.setVisibility(View.INVISIBLE);
            itemHolder.mImgUnread.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.mTvUnreadNum.setVisibility(View.VISIBLE);
            itemHolder.mImgUnread.setVisibility(View.VISIBLE);
            String unreadnum;
            // Counts above 99 show "99+". For example, 100 shows "99+" and 99 shows "99".
            if (chat.getUnreadnum() > 99) {
                unreadnum = "99+";
            } else {
                unreadnum = String.valueOf(chat.getUnreadnum());
            }
            itemHolder.mTvUnreadNum.setText(unreadnum);
            // The dot colour is set only when showIgnoreIcon is on. Ignored chats get
            // unread_content and the others get greendrawable.
            if (showIgnoreIcon) {
                if (chat.isIgnored()) {
                    itemHolder.mImgUnread.setImageResource(R.color.unread_content);
                } else {
                    itemHolder.mImgUnread.setImageResource(R.color.greendrawable);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_private_letter, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_publisher)
        TextView mTvPublisher;
        @BindView(R.id.tv_dialog)
        TextView mTvDialog;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_unread_num)
        TextView mTvUnreadNum;
        @BindView(R.id.img_unread)
        CircleImageView mImgUnread;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
