/*
 * Lists SubscribeListInfo.DataBean entries, one row each, showing a formatted topic title and a
 * star when the entry is pinned. When the entry has a DynamicDataBean, the row also shows its
 * avatar and its readable time. Tapping the avatar opens HomePageActivity for that dynamic's fans
 * ID and logs an analytics event. Tapping the edit text passes the row's position to the
 * OnTopicClickListener set by the caller. The view type combines topic type and pinned state,
 * though every type inflates the same layout.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.movie.SubscribeListInfo;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SubscriptionTopicAdapter extends RecyclerView.Adapter<SubscriptionTopicAdapter.ViewHolder> {

    private OnTopicClickListener clickListener;
    /**
     * Kept by reference; getItemCount and binding read the caller's list directly.
     */
    private ArrayList<SubscribeListInfo.DataBean> items;
    private Context context;


    public interface OnTopicClickListener {
        void onEditTagsClick(View view, int position);
    }

    public SubscriptionTopicAdapter(Context context, ArrayList<SubscribeListInfo.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubscribeListInfo.DataBean dataBean = items.get(position);
        // Copies the item's current layout params into RelativeLayout params so that only the
        // right margin changes. The margin is the img_avatar_margin_right dimension, in pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.itemView.getLayoutParams());
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.img_avatar_margin_right), 0);
        holder.itemView.setLayoutParams(params);
        holder.mTitle.setText(MovieApp.getInstance().getString(R.string.tv_manage_tag,dataBean.getTopic()));
        // Visibility is set in both branches because holders are reused: a star hidden for an
        // unpinned row must be shown again when the holder is rebound to a pinned one.
        if (!dataBean.isIs_top()) {
            holder.mStar.setVisibility(View.INVISIBLE);
        } else {
            holder.mStar.setVisibility(View.VISIBLE);
        }
        final DynamicDataBean dynamic = dataBean.getDynamic();
        // Without a dynamic, the time and avatar are hidden but keep their space. An old click
        // listener stays on a reused avatar, but an invisible view receives no taps.
        if (dynamic == null) {
            holder.mTime.setVisibility(View.INVISIBLE);
            holder.mAvatar.setVisibility(View.INVISIBLE);
        } else {
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mAvatar.setVisibility(View.VISIBLE);
            holder.mTime.setText(context.getString(R.string.number_time_ago,dynamic.getReadable_time()));
            String avatarPath = ApiRequestHelper.getAvatarUrl(dynamic.getAvatar(), dynamic.getHeadimgurl());
            ApiRequestHelper.loadAvatar(holder.mAvatar, true, avatarPath);
            holder.mAvatar.setOnClickListener(v -> {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity for avatar taps to work.
                HomePageActivity.start((Activity) context, dynamic.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage","myGroups");
            });
        }
        holder.mEdit.setOnClickListener(v -> {
            if (clickListener!=null) {
                // getLayoutPosition gives the position as currently laid out, and it is read at
                // tap time rather than captured at bind time.
                clickListener.onEditTagsClick(holder.mEdit,holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        SubscribeListInfo.DataBean dataBean = items.get(position);
        // The tens part carries the topic type and the ones digit carries the pinned flag.
        // Example: topicType 2 gives 2*10+1 = 21 when pinned and 20 when not.
        viewType += dataBean.getTopicType() * 10 + (dataBean.isIs_top() ? 1 : 0);
        return viewType;
    }

    public void setOnItemClickListener(OnTopicClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's, with attachToRoot false so
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_subscription_topic, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_movie_title)
        TextView mTitle;
        @BindView(R.id.tv_edit)
        TextView mEdit;
        @BindView(R.id.star_top)
        ImageView mStar;
        @BindView(R.id.img_avatar)
        ImageView mAvatar;
        @BindView(R.id.tv_movie_date)
        TextView mTime;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
