/*
 * Shows recommenders as a single-type list of rows, each with an avatar, a nickname, a
 * recommendation time and an expandable reason. The width for the reason text is taken from the
 * parent when a holder is created and the result is positive. That width is then passed to
 * ExpandTextView.setContent at every bind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.rank.MovieRecommenderEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

import java.util.List;

public class MovieRecommenderAdapter extends AbsRecyclerViewAdapter {

    private List<MovieRecommenderEntity.DataBean> recommenders;
    /**
     * Width in pixels handed to ExpandTextView; it stays 0 until a holder is created.
     */
    private int remarkWidth;

    @Override
    public int getItemCount() {
        return recommenders.size();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int p1) {
        setContext(viewGroup.getContext());
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie_recommender, viewGroup, false);
        // Computed only while not positive, so a parent not yet measured (width 0) gives a
        // negative value and is tried again on the next creation. For example, if dpToPx(30)
        // returns 90, a 1080 px parent gives 990.
        if (remarkWidth <= 0) {
            remarkWidth = viewGroup.getWidth() - ImageUtils.dpToPx(30.0F);
        }
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            MovieRecommenderEntity.DataBean item = recommenders.get(position);
            String avatarUrl = ApiRequestHelper.getAvatarUrl(item.getAvatar(), item.getHeadimgurl());
            ApiRequestHelper.loadAvatar(itemViewHolder.mAvatar, true, avatarUrl);
            itemViewHolder.mName.setText(item.getNick_name());
            itemViewHolder.mTime.setText(getContext().getString(R.string.recommend_time,item.getTime()));
            String remark = item.getReason();
            // The item is set on the view before its content. Newlines are stripped from the
            // reason, so the text arrives as a single line.
            itemViewHolder.mRemark.setDataBean(item);
            itemViewHolder.mRemark.setContent(remark.replace("\n",""), remarkWidth);
        }
        super.onBindViewHolder(viewHolder, position);
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.img_civ_avatar)
        CircleImageView mAvatar;
        @BindView(R.id.tv_nick_name)
        TextView mName;
        @BindView(R.id.tv_recommend_time)
        TextView mTime;
        @BindView(R.id.tv_remark)
        ExpandTextView mRemark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected MovieRecommenderAdapter(List<MovieRecommenderEntity.DataBean> recommenders) {
        // No RecyclerView is given to the base class here. The list is kept by reference, and this
        // class only reads it.
        super(null);
        this.recommenders = recommenders;
    }
}
