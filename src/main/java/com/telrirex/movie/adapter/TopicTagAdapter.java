/*
 * Shows a list of Tag entries as chips whose selected state comes from each tag's isSelect value.
 * Tapping a chip puts that tag's ID into a Bundle under fixedTagID and starts MyPolisActivity from
 * the stored activity with that Bundle. It then logs an analytics event and redraws the whole
 * list.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.os.Bundle;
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
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.module.community.MyPolisActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的板块Adapter
 */
public class TopicTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; the count, text, selected state and tag ID are all read from the caller's
     * list.
     */
    private List<Tag> tags;
    private Activity activity;

    public TopicTagAdapter(Activity activity, List<Tag> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagHolder tagHolder = (TagHolder) holder;
        tagHolder.mTvTag.setText(tags.get(position).getTag());
        // The selected state is set on every bind, so a reused holder never keeps the state of the
        // row it showed before.
        tagHolder.mTvTag.setSelected(tags.get(position).isSelect());
        tagHolder.mTvTag.setOnClickListener(v -> {
            // The loop stops at the index equal to the bound position, so only that tag's page is
            // opened.
            for (int i = 0; i < tags.size(); i++) {
                if (i == position) {
                    // open the page of the clicked tag
                    Bundle bundle = new Bundle();
                    bundle.putInt("fixedTagID", tags.get(i).getTag_id());
                    MyPolisActivity.start(activity,bundle);
                    MobclickAgent.onEvent(activity, "myGroups");
                    break;
                }
            }
            notifyDataSetChanged();
        });

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater and attachToRoot false, so RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_community_tags, parent, false);
        return new TagHolder(view);
    }

    public void setOnTagListener(OnTopicTagListener onTagListener) {
    }

    public interface OnTopicTagListener {
    }

    static class TagHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.img_delete)
        ImageView mImgDelete;

        TagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
