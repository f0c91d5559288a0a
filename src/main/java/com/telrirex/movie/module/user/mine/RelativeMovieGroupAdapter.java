/*
 * Adapter showing related movie groups as fixed-width cells sized to a third of the screen. The
 * list is supplied once through the constructor together with the RecyclerView given to the base
 * class; onCreateViewHolder always inflates the same row, and onBindViewHolder sizes the cover
 * frame from the screen width, loads the summary cover and sets the group name before calling the
 * base bind.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class RelativeMovieGroupAdapter extends AbsRecyclerViewAdapter {

    private List<MovieGroupDetailEntity.RelativeBean> relatives;

    public RelativeMovieGroupAdapter(RecyclerView recyclerView, List<MovieGroupDetailEntity.RelativeBean> relatives) {
        super(recyclerView);
        this.relatives = relatives;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relative_movie_group, parent ,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            MovieGroupDetailEntity.RelativeBean bean = relatives.get(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
            // Cell width is a third of the screen after 40dp is removed; for example 1080px wide
            // at 3x density gives (1080 - 120) / 3 = 320px.
            lp.width = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(40f)) / 3;
            RelativeLayout.LayoutParams flLp = ((RelativeLayout.LayoutParams) vh.mFLCover.getLayoutParams());
            RelativeLayout.LayoutParams tvLp = ((RelativeLayout.LayoutParams) vh.mMoveName.getLayoutParams());
            // Integer math keeps the cover at four fifths of the cell with a 103:114 aspect: 320 *
            // 4 / 5 = 256 wide and 256 * 114 / 103 = 283 tall after truncation, and the title gets
            // the same 256 width.
            flLp.width = lp.width * 4/5;;
            flLp.height = flLp.width * 114/ 103;
            tvLp.width = flLp.width;
            vh.mFLCover.setLayoutParams(flLp);
            String cover = ImageUrlBuilder.buildImageUrl(bean.getSummary_cover(), "summaryCover", 0.33f);
            ApiRequestHelper.loadImageWithPlaceholder(vh.mImgCover, R.drawable.img_cover_placeholder, false, cover);
            vh.mMoveName.setText(bean.getName());
        }
        super.onBindViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so bind never indexes into it.
        return relatives == null ? 0 : relatives.size();
    }


    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.img_cover)
        public ImageView mImgCover;
        @BindView(R.id.frame_layout)
        public FrameLayout mFLCover;
        @BindView(R.id.movie_name)
        TextView mMoveName;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
