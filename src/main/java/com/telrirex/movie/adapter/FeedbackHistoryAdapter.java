/*
 * Shows feedback history with one row per message: its time, text, attached pictures and a nested
 * list of replies. onBindViewHolder fills the text views. addImages then rebuilds the picture
 * grid, and bindReplies puts a new FeedbackReplyAdapter on the row's reply list. The grid pictures
 * are created in code, and each one opens the big-image screen over all of that message's image
 * URLs, starting at the one tapped.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.feedback.FeedBackHistoryEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈历史
 */
public class FeedbackHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FeedBackHistoryEntity.DataBean> items;
    private Context context;
    /**
     * Holds only the adapter built by the latest bindReplies call. Each bind replaces it, so it is
     * not tied to any one row.
     */
    private FeedbackReplyAdapter replyAdapter;

    public FeedbackHistoryAdapter(Context context, List<FeedBackHistoryEntity.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    private void addImages(GridLayout imageGl, List<FeedBackHistoryEntity.DataBean.ImageBean> images) {
        // Rows are recycled, so pictures from an earlier message are removed first; a null or
        // empty list leaves the grid empty.
        imageGl.removeAllViews();
        if (images == null || images.size() == 0) return;
        int padding = ImageUtils.dpToPx(context, 13.0f);
        // Cells fill row by row. With 3 columns, index 4 lands at row 4/3 = 1 and column 4%3 = 1.
        int colCount = imageGl.getColumnCount();
        // Every click lambda shares this list. It is complete once the loop ends, so any tap
        // passes all of the message's URLs.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String url = images.get(i).getImage();
            urls.add(url); // 添加图片
            GridLayout.Spec row = GridLayout.spec(i / colCount);
            GridLayout.Spec col = GridLayout.spec(i % colCount);
            ImageView imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is 70 dp wide, with wrap_content height.
            int width = ImageUtils.dpToPx(context, 70.0f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.rowSpec = row;
            params.columnSpec = col;
            // Only a right margin of 13 dp separates columns; these params give rows no vertical
            // gap.
            params.setMargins(0, 0, padding, 0);
            // The grid loads a URL scaled by 0.33, while the viewer gets the unscaled URLs
            // collected in urls.
            String imgUrl = ImageUrlBuilder.buildImageUrl(url, "feedback", 0.33f);
            Glide.with(context).load(imgUrl).into(imageView);
            // A copy of i is needed because lambdas can only capture effectively final locals.
            final int postion = i;
            imageView.setOnClickListener(v -> DynamicBigImgActivity.start(context, urls, postion, "feedback"));
            imageGl.addView(imageView, params);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        FeedBackHistoryEntity.DataBean bean = items.get(position);
        itemHolder.mTvTime.setText(bean.getReadable_time());
        itemHolder.mTvContent.setText(bean.getMsg());
        // Images and replies are rebuilt on every bind, so a recycled row does not keep another
        // message's pictures or replies.
        addImages(itemHolder.mGlPic, bean.getImage());
        bindReplies(itemHolder, bean.getChild());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_history_, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * 回复区
     */
    public void bindReplies(ItemViewHolder holder, List<FeedBackHistoryEntity.DataBean.ChildBean> replies) {
        // A new adapter and layout manager are made on each bind. The reply list must be non-null,
        // since FeedbackReplyAdapter reads its size directly.
        replyAdapter = new FeedbackReplyAdapter(context, replies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.mRvReply.setLayoutManager(layoutManager);
        holder.mRvReply.setAdapter(replyAdapter);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.gl_pic)
        GridLayout mGlPic;
        @BindView(R.id.rv_reply)
        RecyclerView mRvReply;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
