/*
 * Shows a ranking list in which the first three entries share one header item, each with an image,
 * name and count, and each later entry gets its own row. Adapter position 0 maps to the header.
 * Position p of 1 or more maps to list index p + 2 and shows rank p + 3. getItemCount,
 * getItemViewType and onBindViewHolder must agree on this mapping. appendItems grows the shared
 * list and redraws everything. Tapping a header slot opens the movie detail when its base id is
 * positive; otherwise it shows a toast.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.rank.RecommendRankEntity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;

import java.util.List;

public class RecommendRankFragmentAdapter extends AbsRecyclerViewAdapter {

    /**
     * The caller's list is kept rather than copied, so appendItems also adds to the caller's list.
     */
    private List<RecommendRankEntity.DataBean> rankBeans ;

    public RecommendRankFragmentAdapter(RecyclerView recyclerView, List<RecommendRankEntity.DataBean> beans) {
        super(recyclerView);
        this.rankBeans = beans;
    }


    public static class RankViewHolder extends ClickableViewHolder {
        @BindView(R.id.fl_first)
        FrameLayout mFirstLayout;
        @BindView(R.id.tv_first_name)
        TextView mFirstName;
        @BindView(R.id.tv_first_number)
        TextView mFirstNumber;
        @BindView(R.id.fl_second)
        FrameLayout mSecondLayout;
        @BindView(R.id.tv_second_name)
        TextView mSecondName;
        @BindView(R.id.tv_second_number)
        TextView mSecondNumber;
        @BindView(R.id.fl_third)
        FrameLayout mThirdLayout;
        @BindView(R.id.tv_third_name)
        TextView mThirdName;
        @BindView(R.id.tv_third_number)
        TextView mThirdNumber;
        @BindView(R.id.img_first)
        ImageView mImgFirst;
        @BindView(R.id.img_second)
        ImageView mImgSecond;
        @BindView(R.id.img_third)
        ImageView mImgThird;
        public RankViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.tv_rank)
        TextView mRank;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_number)
        TextView mNumber;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // onCreateViewHolder picks the holder's class from the view type, and that class decides
        // which layout gets filled.
        if (holder instanceof RankViewHolder){
            RankViewHolder viewHolder = (RankViewHolder) holder;
            int numberCounts = rankBeans.size();
            // getItemCount returns 0 for an empty list, so the header is only bound when index 0
            // exists.
            RecommendRankEntity.DataBean firstBean = rankBeans.get(0);
            viewHolder.mFirstName.setText(firstBean.getReal_name());
            // A TextView's line count is only known after layout, so the gravity check is posted.
            // A single-line name is centered and a wrapped name is aligned to the start.
            viewHolder.mFirstName.post(() -> {
                if (viewHolder.mFirstName.getLineCount() > 1){
                    viewHolder.mFirstName.setGravity(Gravity.START);
                }else {
                    viewHolder.mFirstName.setGravity(Gravity.CENTER);
                }
            });
            viewHolder.mFirstNumber.setText(getContext().getString(R.string.rank_number,firstBean.getNum()));
            String url = ImageUrlBuilder.buildImageUrl(firstBean.getPoster(), "poster", 0.33f);
            FilePathUtils.loadImage(getContext(),url,viewHolder.mImgFirst, 3);
            viewHolder.mFirstLayout.setOnClickListener(v -> {
                // The handler captures this bean, so each rebind installs a new listener for the
                // current first entry.
                openDetail(firstBean.getBase_id());
            });
            // The second and third slots are filled only when the list has that many entries,
            // which keeps get(1) and get(2) in range.
            if (numberCounts > 1){
                RecommendRankEntity.DataBean secondBean = rankBeans.get(1);
                viewHolder.mSecondName.setText(secondBean.getReal_name());
                viewHolder.mSecondName.post(() -> {
                    if (viewHolder.mSecondName.getLineCount() > 1){
                        viewHolder.mSecondName.setGravity(Gravity.START);
                    }else {
                        viewHolder.mSecondName.setGravity(Gravity.CENTER);
                    }
                });
                viewHolder.mSecondNumber.setText(getContext().getString(R.string.rank_number,secondBean.getNum()));
                String secondUrl = ImageUrlBuilder.buildImageUrl(secondBean.getPoster(), "poster", 0.33f);
                FilePathUtils.loadImage(getContext(),secondUrl,viewHolder.mImgSecond, 4);
                viewHolder.mSecondLayout.setOnClickListener(v -> {
                    openDetail(secondBean.getBase_id());
                });
            }
            if (numberCounts > 2){
                RecommendRankEntity.DataBean thirdBean = rankBeans.get(2);
                viewHolder.mThirdName.setText(thirdBean.getReal_name());
                viewHolder.mThirdName.post(() -> {
                    if (viewHolder.mThirdName.getLineCount() > 1){
                        viewHolder.mThirdName.setGravity(Gravity.START);
                    }else {
                        viewHolder.mThirdName.setGravity(Gravity.CENTER);
                    }
                });
                viewHolder.mThirdNumber.setText(getContext().getString(R.string.rank_number,thirdBean.getNum()));
                String thirdUrl = ImageUrlBuilder.buildImageUrl(thirdBean.getPoster(), "poster", 0.33f);
                FilePathUtils.loadImage(getContext(),thirdUrl,viewHolder.mImgThird, 5);
                viewHolder.mThirdLayout.setOnClickListener(v -> {
                    openDetail(thirdBean.getBase_id());
                });
            }
        }else if (holder instanceof ItemViewHolder){
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Row positions start at 1, after the header that covers indices 0 to 2. For example,
            // position 1 reads index 3 and displays rank 4.
            RecommendRankEntity.DataBean bean = rankBeans.get(position + 2);
            viewHolder.mRank.setText(String.valueOf(position + 3));
            viewHolder.mName.setText(bean.getReal_name());
            viewHolder.mNumber.setText(getContext().getString(R.string.rank_number,bean.getNum()));
        }
        super.onBindViewHolder(holder, position);
    }

    // The top three entries share a single header item
    @Override
    public int getItemCount() {
        // With more than three entries the count is one header plus size − 3 rows; for example, 10
        // entries give 1 + 7 = 8 items. With one to three entries there is only the header. With
        // none the count is 0, so position 0 is never bound without data.
        if (rankBeans.size() > 3){
            return rankBeans.size() - 2;
        }else if (rankBeans.size() > 0 ){
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        // View type 1 gets the header layout, and any other type gets the plain row layout.
        if (viewType != 1){
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item,parent,false);
            return new ItemViewHolder(mView);
        }else {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_item,parent,false);
            return new RankViewHolder(mView);
        }
    }

    private void openDetail(int baseId) {
        // A zero or negative base id shows the no-associated-information toast instead of opening
        // the detail screen.
        if (baseId > 0){
            MovieDetailActivity.start(getContext(), baseId);
        }else {
            ToastUtils.showToast(getContext().getString(R.string.no_associated_information));
        }
    }

    public void appendItems(List<RecommendRankEntity.DataBean> beans){
        // Appends to the same list that getItemCount reads, then redraws all items. New entries
        // can change both the header's slots and the number of rows.
        rankBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 1). Every other position is a row (type 2), which
        // matches the check in onCreateViewHolder.
        if (position == 0){
            return 1;
        }else {
            return 2;
        }
    }
}
