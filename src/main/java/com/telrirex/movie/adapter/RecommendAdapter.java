/*
 * Lists a user's recommendations as a timeline, in two kinds chosen by isIs_dialogue: image posts
 * and movie recommendations, each shown differently by audit status. onBindViewHolder sets every
 * visibility and click listener on both branches, because recycled holders carry state from
 * earlier rows. Approved movie rows open MovieDetailActivity and log an analytics event, approved
 * image posts get an image grid built by addImages, and rows that are not approved show a delete
 * icon. Deletes and image taps go to the OnRecommendListener, which may be null.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.recommend.RecommendItemInfo;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.widget.ExpandTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends AbsRecyclerViewAdapter {

    /**
     * The caller's list is stored, not copied; getItemCount and binding read it directly, so it
     * must not be null.
     */
    private List<RecommendItemInfo.DataBean> dataList;
    private OnRecommendListener recommendListener;
    private Activity activity;
    // 计算一次就缓存起来，提升性能
    private int reasonWidth = 0;

    /**
     * The RecyclerView goes to the base class; activity is used for resources, strings and
     * starting the detail screen.
     */
    public RecommendAdapter(RecyclerView recyclerView, Activity activity, List<RecommendItemInfo.DataBean> list) {
        super(recyclerView);
        this.dataList = list;
        this.activity = activity;

    }

    public void setOnRecommendListener(OnRecommendListener listener) {
        this.recommendListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final RecommendItemInfo.DataBean dataBean = this.dataList.get(position);
        viewHolder.time.setText(dataBean.getReadable_time());

        // Delete reports the position captured at bind time; the icon's visibility is set further
        // down according to kind and audit status.
        viewHolder.deleteImg.setOnClickListener((view -> {
            if (recommendListener != null) {
                recommendListener.onDelete(position);
            }
        }));

        // The last row hides the timeline's connecting line, and every other row turns it back on,
        // since a recycled holder may have been last before.
        if (position == dataList.size() - 1) {
            // 最后一条隐藏下竖线
            viewHolder.verticalLine.setVisibility(View.GONE);
        } else {
            viewHolder.verticalLine.setVisibility(View.VISIBLE);
        }

        // Image posts reuse the timeline icon without a click target and never show the number
        // line.
        if (dataBean.isIs_dialogue()) {
            // 图文推荐
            viewHolder.leftIcon.setImageResource(R.mipmap.home_icon_img);
            viewHolder.leftIcon.setOnClickListener(null);
            viewHolder.number.setVisibility(View.GONE);
            // An approved image post shows its pictures in the grid and the approved layout, and
            // hides the movie block and the delete icon.
            if (dataBean.getAudit_status() == 1) {
                // 审核通过
                viewHolder.typeMovie.setVisibility(View.GONE);
                final ArrayList<String> images = dataBean.getImage();
                viewHolder.gridLayout.setVisibility(View.VISIBLE);
                // addImages clears the grid first, so a rebind replaces any images left from a
                // recycled row.
                addImages(activity, viewHolder.gridLayout, images);
                viewHolder.layoutPass.setVisibility(View.VISIBLE);
                viewHolder.deleteImg.setVisibility(View.GONE);
            } else {
                // An image post that is not approved is drawn like a movie row, with name and
                // reason, and shows the delete icon.
                viewHolder.layoutPass.setVisibility(View.GONE);
                viewHolder.deleteImg.setVisibility(View.VISIBLE);

                viewHolder.typeMovie.setVisibility(View.VISIBLE);
                viewHolder.gridLayout.setVisibility(View.GONE);
                viewHolder.time.setText(dataBean.getReadable_time());
                viewHolder.name.setText(dataBean.getFilm_name());

                // setDataBean comes before setContent; reasonWidth may still be 0 if no holder has
                // been created with a laid-out parent.
                viewHolder.reason.setDataBean(dataBean);
                viewHolder.reason.setContent(dataBean.getReason(), reasonWidth);

                // Default name color and no click handlers, so a recycled approved movie row's
                // colour and detail links are removed.
                viewHolder.name.setTextColor(activity.getResources().getColor(R.color.textDefault));
                viewHolder.name.setOnClickListener(null);
                viewHolder.reason.setOnClickListener(null);
            }

        } else {
            // 电影推荐
            viewHolder.leftIcon.setImageResource(R.mipmap.home_icon_movie);
            // 电影推荐显示删除icon
            viewHolder.deleteImg.setVisibility(View.VISIBLE);

            // Movie rows show the movie block and the like count and hide the image grid, undoing
            // an image-post layout left on a recycled holder.
            viewHolder.typeMovie.setVisibility(View.VISIBLE);
            viewHolder.gridLayout.setVisibility(View.GONE);
            viewHolder.number.setVisibility(View.VISIBLE);

            viewHolder.name.setText(dataBean.getFilm_name());
            viewHolder.reason.setDataBean(dataBean);
            viewHolder.reason.setContent(dataBean.getReason(), reasonWidth);
            // Detail links need audit status 1 and a positive base id; an approved row with base
            // id 0 falls to the else branch and stays unlinked, with the delete icon shown.
            if (dataBean.getAudit_status() == 1 && dataBean.getBase_id() > 0) {
                // 审核通过
                viewHolder.layoutPass.setVisibility(View.VISIBLE);
                // 审核通过后，隐藏删除按钮
                viewHolder.deleteImg.setVisibility(View.GONE);
                viewHolder.name.setTextColor(activity.getResources().getColor(R.color.movieState2));

                // The icon, name and reason each open the same detail page and log the same
                // "filmDetail" event with "myRecommendations".
                viewHolder.leftIcon.setOnClickListener(v -> {
                    MovieDetailActivity.start(activity, dataBean.getBase_id());
                    MobclickAgent.onEvent(activity, "filmDetail", "myRecommendations");
                });
                viewHolder.name.setOnClickListener(v -> {
                    MovieDetailActivity.start(activity, dataBean.getBase_id());
                    MobclickAgent.onEvent(activity, "filmDetail", "myRecommendations");
                });
                viewHolder.reason.setOnClickListener(v -> {
                    MovieDetailActivity.start(activity, dataBean.getBase_id());
                    MobclickAgent.onEvent(activity, "filmDetail", "myRecommendations");
                });

            } else {
                viewHolder.layoutPass.setVisibility(View.GONE);
                viewHolder.deleteImg.setVisibility(View.VISIBLE);

                viewHolder.name.setTextColor(activity.getResources().getColor(R.color.textDefault));
                // Removes the detail-page clicks that a recycled approved row may have left on the
                // icon, name and reason.
                viewHolder.leftIcon.setOnClickListener(null);
                viewHolder.name.setOnClickListener(null);
                viewHolder.reason.setOnClickListener(null);
            }
            // Set on both movie branches, using the recommend_item_movie_number format string with
            // the like count.
            viewHolder.number.setText(activity.getString(R.string.recommend_item_movie_number,
                    dataBean.getLikenum()));
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        // The width is measured once, on the first create with a laid-out parent. If the parent
        // width is still 0 the result is negative, so the next create tries again. Example: with a
        // parent 1080 wide and ImageUtils.dpToPx(49.0F) returning 147, reasonWidth becomes 933.
        if (reasonWidth <= 0) {
            reasonWidth = parent.getWidth() - ImageUtils.dpToPx(49.0F);
        }
        return new ItemViewHolder(v);
    }

    /**
     * Places images row by row using the grid's column count. For example,
     * with 3 columns, i = 4 goes to row 1, column 1.
     */
    public void addImages(Context context, GridLayout gridLayout, ArrayList<String> imgPaths) {
        // Called on every bind, so the old images from a recycled row are removed before the new
        // ones are added.
        gridLayout.removeAllViews();
        // The grid's own column count decides the row and column of each image, while the tile
        // size below is always a third of the screen width after padding.
        int columnCount = gridLayout.getColumnCount();
        // GridLayout.spec(rowIndex): rowIndex从0开始,表示行索引
        for (int i = 0; i < imgPaths.size(); i++) {
            // Integer division and remainder walk the grid in row order; for example, with 3
            // columns, i = 5 goes to row 1, column 2.
            GridLayout.Spec rowSpec = GridLayout.spec(i / columnCount);
            GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount);
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_publish_pic, null, false);
            ImageView itemImg = itemView.findViewById(R.id.img);
            // 子view点击事件
            final int index = i;
            itemImg.setOnClickListener((view) -> {
                if (recommendListener != null) {
                    recommendListener.onImageClick(imgPaths, index);
                }
            });

            // Tile size: (screen width - 75dp in pixels) / 3, with height = width * 15 / 9, both
            // in integer arithmetic. Example: a 1080 screen with 225 padding gives width 855 / 3 =
            // 285 and height 4275 / 9 = 475.
            int padding = ImageUtils.dpToPx(context, 75.0F);
            int tileWidth = (ImageUtils.getScreenWidth() - padding) / 3;
            int tileHeight = tileWidth * 15 / 9;
            // The URL is built from the image path with the "moment" type and a 0.33 factor before
            // Glide loads it into the tile.
            String url = ImageUrlBuilder.buildImageUrl(imgPaths.get(i), "moment", 0.33F);
            Glide.with(context).load(url).into(itemImg);

            // Explicit tile size plus row and column specs, so each image lands in its computed
            // cell.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(tileWidth, tileHeight));
            params.rowSpec = rowSpec;
            params.columnSpec = columnSpec;
            gridLayout.addView(itemView, params);
        }
    }

    /**
     * Holds the ten views of item_recommend, which ButterKnife.bind fills in the constructor; it
     * extends the base adapter's ClickableViewHolder so the base class can handle it.
     */
    static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.left_icon)
        ImageView leftIcon;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.img_delete)
        ImageView deleteImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.reason)
        ExpandTextView reason;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.type_movie)
        LinearLayout typeMovie;
        @BindView(R.id.gridLayout)
        GridLayout gridLayout;
        @BindView(R.id.layout_pass)
        LinearLayout layoutPass;
        @BindView(R.id.vertical_line)
        View verticalLine;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onDelete receives the bound row position; onImageClick receives the whole path list and the
     * index of the tapped image.
     */
    public interface OnRecommendListener {
        void onDelete(int index);

        void onImageClick(ArrayList<String> imgPaths, int index);
    }
}
