/*
 * Lists the user's topics one row each: the topic title, plus the author avatar and time of its
 * dynamic when one exists. Tapping the user block opens that person's home page and tapping the
 * row opens the topic, and each tap also logs a Umeng event. The activity passed in supplies
 * strings, the inflater and the Glide request.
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

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes made by the caller appear after a notify call.
     */
    private List<HotTopicBean> topics;
    private Activity activity;

    public MyTopicAdapter(Activity activity, List<HotTopicBean> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TopicItemViewHolder.
        TopicItemViewHolder viewHolder = (TopicItemViewHolder) holder;
        HotTopicBean bean = topics.get(position);
        viewHolder.mTvName.setText(activity.getString(R.string.topic_title_format, bean.getTopic()));
        // Without a dynamic the user block is hidden; setting VISIBLE in the other branch undoes
        // this on a recycled holder.
        if (bean.getDynamic() == null) {
            viewHolder.mLayoutUser.setVisibility(View.GONE);
        } else {
            DynamicDataBean dynamic = bean.getDynamic();
            viewHolder.mLayoutUser.setVisibility(View.VISIBLE);
            String head = ApiRequestHelper.getAvatarUrl(dynamic.getAvatar(), dynamic.getHeadimgurl());
            Glide.with(activity).load(head).into(viewHolder.mImgUser);
            viewHolder.mTvTime.setText(dynamic.getReadable_time());
            // Set on each bind, so the click opens the page of this row's dynamic and not one left
            // from a recycled holder.
            viewHolder.mLayoutUser.setOnClickListener(v -> {
                HomePageActivity.start(activity, dynamic.getFans_id());
                MobclickAgent.onEvent(activity, "personHomePage", "mineTab_myGroups");
            });
        }
        // Opens the topic with 0 as the third argument and logs the group-detail event.
        viewHolder.mContainer.setOnClickListener(v -> {
            TopicNavigator.openTopic(activity, bean, 0);
            MobclickAgent.onEvent(activity, "groupDetail", "mineTab");
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_topic, parent, false);
        return new TopicItemViewHolder(view);
    }

    static class TopicItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        LinearLayout mContainer;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_user)
        CircleImageView mImgUser;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.layout_user)
        LinearLayout mLayoutUser;

        TopicItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
