/*
 * Lists the topic tags of a dynamic entry using two row kinds, chosen per entry. getItemViewType
 * maps entry type 400 to view type 0 and any other type to 1. onCreateViewHolder inflates the
 * movie row or the topic row for that view type, and onBindViewHolder fills whichever holder it
 * gets. Tapping a movie row opens movie detail for the entry's source id. Tapping a topic row
 * shows a toast when its topic id equals the entry's locate topic; otherwise it opens that topic
 * and logs an analytics event.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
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
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DynamicTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DynamicDataBean.DynamicTopicBean> topics;
    private Context context;

    public DynamicTopicAdapter(Context context, List<DynamicDataBean.DynamicTopicBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. RecyclerView only asks getItemViewType and onBindViewHolder
        // about positions below this count, so those methods read the list without a null check.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact value 400 picks the movie row: type 400 gives 0, while types 0 or 401
        // give 1. onCreateViewHolder branches on these same two values.
        int type = topics.get(position).getType();
        if (type == 400) { // 电影
            return 0;
        } else {
            return 1;  // 话题
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemMovieViewHolder) {
            ItemMovieViewHolder itemHolder = (ItemMovieViewHolder) holder;
            final DynamicDataBean.DynamicTopicBean bean = topics.get(position);
            itemHolder.topicTv.setText(bean.getTopic());
            // The whole container takes the tap, not just the text. The source id is read at tap
            // time from the bean captured at bind time.
            itemHolder.layoutContainer.setOnClickListener(view -> MovieDetailActivity.start(context, bean.getSource_id()));
        } else if (holder instanceof ItemTopicViewHolder) {
            final DynamicDataBean.DynamicTopicBean bean = topics.get(position);
            ItemTopicViewHolder itemHolder = (ItemTopicViewHolder) holder;
            // Topic rows show the wrapped topic text, while movie rows show the plain topic.
            itemHolder.topicTv.setText(bean.getWrapTopic());
            itemHolder.topicTv.setOnClickListener(view -> {
                // Equal ids show a toast instead of navigating.
                if (bean.getTopic_id() == bean.getLocateTopic()) {
                    ToastUtils.showToast(R.string.movie_topic_toast);
                } else {
                    // The context is cast to Activity here, so topic taps need the adapter to be
                    // built with an Activity. Any other Context throws ClassCastException on tap.
                    TopicNavigator.openTopic((Activity) context, bean, 0);
                    // The event is recorded only for taps that navigate, right after the
                    // navigation call.
                    MobclickAgent.onEvent(context, "groupDetail", "thoughtsTag");
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) { // 电影
            // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
            // params but leaves attaching to the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_topic_movie, parent, false);
            return new ItemMovieViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_topic_topic, parent, false);
            return new ItemTopicViewHolder(view);
        }
    }

    /**
     * Movie rows bind both the tappable container and the text. Topic rows bind only the text
     * view, which takes the tap itself.
     */
    public static class ItemMovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_tv)
        TextView topicTv;
        @BindView(R.id.layout_container)
        RelativeLayout layoutContainer;

        public ItemMovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemTopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_tv)
        TextView topicTv;

        public ItemTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
