/*
 * Lists topic posts on the home screen. Each row loads an avatar with Glide from a URL
 * ApiRequestHelper picks from the item's two avatar fields, and shows the description, topic, time
 * and join count. It wires three taps: the avatar opens the user's home page, the topic name opens
 * the topic with 0, and the whole row opens it with the item's dynamic id, each tap logging an
 * analytics event. setData replaces the contents of the list given to the constructor in place.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.home.HomeTopicEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<HomeTopicEntity.DataBean> topicList;

    public HomeTopicAdapter(Activity activity, List<HomeTopicEntity.DataBean> topicList) {
        this.activity = activity;
        // The list is kept by reference and later cleared and refilled by setData, so it must be
        // mutable and non-null, and the caller's list object changes along with it.
        this.topicList = topicList;
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TopicItemViewHolder topicViewHolder = (TopicItemViewHolder) holder;
        final HomeTopicEntity.DataBean item = topicList.get(position);
        // The helper receives both avatar fields and decides which one becomes the URL.
        String imageUrl = ApiRequestHelper.getAvatarUrl(item.getAvatar(), item.getHeadimgurl());
        Glide.with(activity).load(imageUrl).into(topicViewHolder.imgUser);
        topicViewHolder.imgUser.setOnClickListener(v -> {
            HomePageActivity.start(activity, item.getFans_id());
            MobclickAgent.onEvent(activity, "personHomePage", "planetTab");
        });
        topicViewHolder.tvDesc.setText(item.getAbstractX());
        // at_user and group_number are format strings that take the topic and the join count as
        // their argument.
        topicViewHolder.tvTopicName.setText(activity.getString(R.string.at_user, item.getTopic()));
        topicViewHolder.tvTime.setText(item.getReadable_time());
        topicViewHolder.tvNumber.setText(activity.getString(R.string.group_number, item.getJoinnum()));
        // The topic-name tap passes 0 where the container tap passes the dynamic id; the child
        // view handles the tap itself, so the container listener does not also run.
        topicViewHolder.tvTopicName.setOnClickListener(v -> {
            TopicNavigator.openTopic(activity, item, 0);
            MobclickAgent.onEvent(activity, "groupDetail", "planetTab");
        });
        topicViewHolder.mContainer.setOnClickListener(v -> {
            TopicNavigator.openTopic(activity, item, item.getDynamic_id());
            MobclickAgent.onEvent(activity, "groupDetail", "planetTab");
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_topic, parent, false);
        return new TopicItemViewHolder(view);
    }

    public void setData(List<HomeTopicEntity.DataBean> data) {
        // data must not be topicList itself: clearing first would empty both, and the adapter
        // would end up with no rows.
        topicList.clear();
        topicList.addAll(data);
        // Every row is rebound, with no per-item change tracking.
        notifyDataSetChanged();
    }

    static class TopicItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.layout_container)
        ConstraintLayout mContainer;
        @BindView(R.id.img_user)
        CircleImageView imgUser;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_topic_name)
        TextView tvTopicName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        TopicItemViewHolder(View view) {
            super(view);
            // Fills the six fields through the matching _ViewBinding class, which throws if any id
            // is missing or has the wrong view type.
            ButterKnife.bind(this, view);
        }
    }

}
