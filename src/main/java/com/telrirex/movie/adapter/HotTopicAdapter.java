/*
 * Lists hot topics as cards showing a '#'-wrapped title, three formatted counts and a title color
 * that depends on whether the topic is pinned. Every row uses the same layout. The view type, 3
 * for topics the user subscribes to and 2 for others, only separates the rows into different
 * recycling pools.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.util.CountFormatter;

import java.util.List;

/**
 * Unlike the other adapters here, this one extends RecyclerView.Adapter directly and keeps its own
 * Context from the constructor.
 */
public class HotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HotTopicBean> topics;

    public HotTopicAdapter(Context context, List<HotTopicBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Both values lead to the same holder, so the split only keeps subscribed and unsubscribed
     * rows from being recycled into each other.
     */
    @Override
    public int getItemViewType(int position) {
        HotTopicBean topicBean = topics.get(position);
        if (topicBean.isIssubscribedbyme()) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotTopicBean topicBean = topics.get(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        // The copy keeps the inflated width and height. setMargins then sets only the right margin
        // and zeroes the others, giving 10 dp spacing between cards.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(vh.itemView.getLayoutParams());
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_10dp),
                0);
        vh.itemView.setLayoutParams(layoutParams);
        // Wraps the topic in '#' on both sides, so "Movies" becomes "#Movies#".
        vh.title.setText(String.format("%c%s%c", '#', topicBean.getTopic(), '#'));
        // Each count goes through CountFormatter.formatCount before filling its string resource's
        // placeholder.
        vh.watchNum.setText(context.getString(R.string.watch_num, CountFormatter.formatCount(topicBean.getReadnum())));
        vh.aboutNum.setText(context.getString(R.string.about_num, CountFormatter.formatCount(topicBean.getRelevantnum())));
        vh.subscribeNum.setText(context.getString(R.string.subscribe_num, CountFormatter.formatCount(topicBean.getSubscribernum())));
        // Pinned topics get a highlighted title
        if (topicBean.isTop()) {
            vh.title.setTextColor(context.getResources().getColor(R.color.topic_title_hot));
        } else {
            vh.title.setTextColor(context.getResources().getColor(R.color.topic_title_normal));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context from the constructor rather than the parent's, while still
        // passing parent so the layout params are built.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_topic, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic_title)
        TextView title;
        @BindView(R.id.tv_watch_num)
        TextView watchNum;
        @BindView(R.id.tv_about_num)
        TextView aboutNum;
        @BindView(R.id.tv_subscribe_num)
        TextView subscribeNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
