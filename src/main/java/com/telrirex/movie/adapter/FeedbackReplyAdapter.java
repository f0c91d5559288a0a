/*
 * Lists the replies under one feedback message, each row showing the time, content, replier's
 * nickname and avatar. FeedbackHistoryAdapter creates one instance per bound message and passes in
 * that message's reply list. onBindViewHolder fills the three text views, and the avatar URL comes
 * from ApiRequestHelper, which gets the reply's avatar and headimgurl values.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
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
import com.telrirex.movie.entity.feedback.FeedBackHistoryEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import java.util.List;

/**
 * 反馈回复
 */
public class FeedbackReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list object itself is held, not a copy.
     */
    private List<FeedBackHistoryEntity.DataBean.ChildBean> replies;

    public FeedbackReplyAdapter(Context context, List<FeedBackHistoryEntity.DataBean.ChildBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list yields no rows.
        return replies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        FeedBackHistoryEntity.DataBean.ChildBean bean = replies.get(position);
        itemHolder.mTvTime.setText(bean.getReadable_time());
        itemHolder.mTvContent.setText(bean.getContent());
        itemHolder.mTvNickname.setText(bean.getNick_name());
        // getAvatarUrl gets both avatar fields and returns one URL. loadAvatar then loads that URL
        // into the row's image view.
        String avatar = ApiRequestHelper.getAvatarUrl(bean.getAvatar(), bean.getHeadimgurl());
        ApiRequestHelper.loadAvatar(itemHolder.mImgAvatar, true, avatar);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, so RecyclerView can add it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_history_reply, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
