/*
 * Shows a list of topic tags, followed by an add button while fewer than five tags exist.
 * getItemCount and getItemViewType decide which of three holders a position gets: the position
 * equal to the list size is the add button, tags whose type is 400 use the movie layout, and the
 * rest use the plain topic layout. onBindViewHolder fills the chosen holder and routes clicks to
 * the listener set through setOnItemListener, which may stay null.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;

import java.util.List;

public class PublishTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the constructor, so the caller's later edits to this list are what
     * the adapter reads on its next refresh.
     */
    private List<DynamicDataBean.DynamicTopicBean> tags;
    private OnTagActionListener tagListener;

    public PublishTagAdapter(Context context, List<DynamicDataBean.DynamicTopicBean> tags) {
        this.tags = tags;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType==0){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_publish, parent, false);
            return new MovieItemViewHolder(v);
        }else if (viewType==1){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_publish, parent, false);
            return new TopicItemViewHolder(v);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_topic, parent, false);
            return new AddItemViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add item. Example: 3 tags give 4 rows, the last being the add
        // button; with 5 tags the count is 5 and no add button appears.
        if (tags.size() < 5) {
            return tags.size() + 1;
        } else {
            return tags.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before tags.get, so the trailing add slot never indexes past the list; with 5 or
        // more tags getItemCount leaves no such position and this branch is not reached.
        if (position == tags.size()){
            return 2; //"+ 添加话题类型"
        }else if (tags.get(position).getType() == 400){
            return 0;//"电影话题" 类型
        }else{
            return 1;//"普通话题" 类型
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type; this lines up because
        // onCreateViewHolder maps 0, 1 and any other value to these three classes.
        if (holder instanceof MovieItemViewHolder) {
            MovieItemViewHolder viewHolder = (MovieItemViewHolder) holder;
            DynamicDataBean.DynamicTopicBean dynamicTopicBean = tags.get(position);
            viewHolder.tvName.setText(dynamicTopicBean.getTopic());
            // The lambda captures position and the tag as they are at bind time, and the click
            // reports the tag's getTopic text.
            viewHolder.layoutContainer.setOnClickListener(v -> {
                if (tagListener != null) {
                    tagListener.onTagClick(position, dynamicTopicBean.getTopic());
                }
            });
        } else if (holder instanceof TopicItemViewHolder) {
            TopicItemViewHolder viewHolder = (TopicItemViewHolder) holder;
            DynamicDataBean.DynamicTopicBean dynamicTopicBean = tags.get(position);
            // Plain topics display getWrapTopic, while the click still reports getTopic.
            viewHolder.tvTopic.setText(dynamicTopicBean.getWrapTopic());
            viewHolder.layoutContainer.setOnClickListener(v -> {
                if (tagListener != null) {
                    tagListener.onTagClick(position, dynamicTopicBean.getTopic());
                }
            });
        } else {
            // The add holder shows no list data; only its click is wired.
            AddItemViewHolder viewHolder = (AddItemViewHolder) holder;
            viewHolder.addTopic.setOnClickListener(v -> {
                if (tagListener != null) {
                    tagListener.onAddClick();
                }
            });
        }
    }

    public static class AddItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_topic)
        TextView addTopic;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class MovieItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.layout_container)
        LinearLayout layoutContainer;

        public MovieItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class TopicItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topic)
        TextView tvTopic;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.layout_container)
        LinearLayout layoutContainer;

        public TopicItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for a tag row click, with its adapter position and topic text, and for the add
     * button.
     */
    public interface OnTagActionListener {
        void onTagClick(int position, String tag);
        void onAddClick();
    }

    /**
     * Passing null makes every click a no-op, since each of the three handlers checks for a
     * listener first.
     */
    public void setOnItemListener(OnTagActionListener tagListener) {
        this.tagListener = tagListener;
    }
}
