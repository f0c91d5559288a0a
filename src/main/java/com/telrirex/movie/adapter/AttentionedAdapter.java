/*
 * Shows a list of users built from AttentionedEntity data, one row each with avatar, nickname, an
 * optional count line and, when enabled, a follow or unblock button. Tapping the avatar or the row
 * opens that user's HomePageActivity and logs an event through MobclickAgent. Button taps go to an
 * OnFollowClickListener set with setOnItemClickListener, along with the row position and the
 * user's fans id; the caller carries out the actual follow or unblock. Every row uses view type 1,
 * the only type onCreateViewHolder builds.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AttentionedAdapter extends AbsRecyclerViewAdapter {
    /**
     * Holds the caller's list itself, so the caller's changes show after a notify call; it must
     * not be null because getItemCount calls size().
     */
    private List<AttentionedEntity.DataBean> beans;
    /**
     * Must be set before any button is tapped; the click lambdas call it with no null check.
     */
    private OnFollowClickListener listener;
    /**
     * When false, every row's button is hidden.
     */
    private boolean showAttentionButton = false;

    /**
     * onUnblockClick fires for rows where getBlack_type_to_ta() > 0. onFollowClickWithView also
     * receives the clicked button and fires for the remaining enabled states.
     */
    public interface OnFollowClickListener {
        void onUnblockClick(int position, int id);
        void onFollowClickWithView(View view, int position, int id);
    }

    public AttentionedAdapter(RecyclerView recyclerView,List<AttentionedEntity.DataBean> beans, boolean showAttentionButton) {
        super(recyclerView);
        this.beans = beans;
        this.showAttentionButton = showAttentionButton;
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type; onCreateViewHolder returns a holder only for 1.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        if (beans.size() > 0) {
            return beans.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder && beans.size() > 0) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final AttentionedEntity.DataBean bean = beans.get(position);
            String url = ApiRequestHelper.getAvatarUrl(bean.getAvatar(), bean.getHeadimgurl());
            // ApiRequestHelper does the avatar loading.
            ApiRequestHelper.loadAvatar(itemHolder.mAvatar, true, url);
            // getContext is cast to Activity, so the parent RecyclerView must have an Activity
            // context, which onCreateViewHolder stores.
            itemHolder.mAvatar.setOnClickListener(v -> {
                HomePageActivity.start((Activity) getContext(), bean.getFans_id());
                MobclickAgent.onEvent(getContext(), "personHomePage", "userList");
            });
            itemHolder.mLayout.setOnClickListener(v -> {
                HomePageActivity.start((Activity) getContext(), bean.getFans_id());
                MobclickAgent.onEvent(getContext(), "personHomePage", "userList");
            });
            itemHolder.mName.setText(bean.getNick_name());
            // For example, a commonnum of 3 is formatted into set_text_commen_movie_with_you. A
            // value of 0 or less clears the text, so a recycled row doesn't keep an old count.
            if(bean.getCommonnum() > 0){
                itemHolder.mCommon.setText(getContext().getString(R.string.set_text_commen_movie_with_you, bean.getCommonnum()));
            }else{
                itemHolder.mCommon.setText("");
            }

            // The button is hidden on the current user's own row. Otherwise the states are checked
            // in order: the user's block of them, then their block of the user, then already
            // followed, then not followed.
            if(showAttentionButton && !bean.isIsme()){
                itemHolder.mBtnAttention.setVisibility(View.VISIBLE);
                // Example: black_type_to_ta of 1 shows text_unblack and sends taps to
                // onUnblockClick, whatever the follow state is.
                if(bean.getBlack_type_to_ta() > 0){
                    itemHolder.mBtnAttention.setText(R.string.text_unblack);
                    itemHolder.mBtnAttention.setEnabled(true);
                    itemHolder.mBtnAttention.setOnClickListener(v -> listener.onUnblockClick(position, bean.getFans_id()));
                }else if(bean.getBlack_type_to_me() > 0){
                    itemHolder.mBtnAttention.setText(R.string.text_attention);
                    itemHolder.mBtnAttention.setEnabled(true);
                    itemHolder.mBtnAttention.setOnClickListener(v -> listener.onFollowClickWithView(v, position, bean.getFans_id()));
                }else if(bean.isIsfollowedbyme()){
                    itemHolder.mBtnAttention.setText(R.string.text_attentioned);
                    itemHolder.mBtnAttention.setEnabled(false);
                }else{
                    itemHolder.mBtnAttention.setText(R.string.text_attention);
                    itemHolder.mBtnAttention.setEnabled(true);
                    itemHolder.mBtnAttention.setOnClickListener(v -> listener.onFollowClickWithView(v, position, bean.getFans_id()));
                }
            }else{
                itemHolder.mBtnAttention.setVisibility(View.GONE);
            }
        }
        // The base adapter's bind runs after the row contents are set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Sets the follow and unblock callback only; row and avatar taps open HomePageActivity without
     * it.
     */
    public void setOnItemClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attentioned, parent, false);
                return new ItemViewHolder(itemView);
            default:break;
        }
        // Reached only for a view type other than 1, which getItemViewType never returns.
        return null;
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.layout)
        LinearLayout mLayout;
        @BindView(R.id.at_user_avatar)
        CircleImageView mAvatar;
        @BindView(R.id.name)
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
}
