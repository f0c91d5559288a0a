/*
 * Renders one mixed list of movie entries and hot topics, telling them apart by the runtime class
 * of each element. getItemViewType maps that class to a view type, onCreateViewHolder inflates the
 * matching row, and onBindViewHolder casts the element back by checking which holder it got. Movie
 * rows show poster, a name with a greyed suffix, cast and a slash-joined summary; topic rows show
 * the title and, for non-zero ids, a detail button. Clicks go to the OnTopicActionListener set
 * through setItemClickListener.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommunityHotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //成员变量
    private List<Object> items;
    private Context context;
    /**
     * Read inside each click handler, so a listener set after rows are bound still receives
     * clicks.
     */
    private OnTopicActionListener listener;

    public CommunityHotTopicAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.items = dataList;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof MovieGroupDetailEntity.DataBean) {
            return 0;
        } else if (item instanceof HotTopicBean) {
            return 1;
        }
        // Any other element class gets type 2, which onCreateViewHolder answers with an empty view
        // and onBindViewHolder leaves alone.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // A null or empty list binds nothing.
        if (items != null && items.size() > 0) {
            // The holder's class was chosen from getItemViewType for this same position, so the
            // cast of the element below matches it.
            if (holder instanceof MovieItemViewHolder) {
                final MovieItemViewHolder itemViewHolder = (MovieItemViewHolder) holder;
                final MovieGroupDetailEntity.DataBean dataBean = (MovieGroupDetailEntity.DataBean) items.get(position);
                // 海报
                String coverUrl = ImageUrlBuilder.buildImageUrl(dataBean.getPoster(), "poster", 0.33f);
                ApiRequestHelper.loadAvatar(itemViewHolder.imgCover, false, coverUrl);
                String movieName = AppUtils.getJoinedText(dataBean.getReal_name(), dataBean.getYear());
                SpannableString spannableString = new SpannableString(movieName);
                ForegroundColorSpan yearHilightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.grayLight));
                // Greys everything after the first getReal_name().length() characters: for a
                // 5-character name, characters from index 5 to the end get the span.
                spannableString.setSpan(yearHilightSpan, dataBean.getReal_name().length(),
                        spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.tvName.setText(spannableString);
                if (!TextUtils.isEmpty(dataBean.getActors())) {
                    itemViewHolder.tvActors.setVisibility(View.VISIBLE);
                    itemViewHolder.tvActors.setText(context.getString(R.string.cast_text, dataBean.getActors()));
                } else {
                    itemViewHolder.tvActors.setVisibility(View.GONE);
                }
                List<String> releaseTextList = new ArrayList<>();
                // Parts are gathered only when present, so absent fields leave no empty slot
                // between slashes: made_in USA and UK with length 120 and no release date gives
                // USA/UK/120.
                if (dataBean.getMade_in().length > 0) {
                    releaseTextList.add(TextUtils.join("/", dataBean.getMade_in()));
                }
                if (!TextUtils.isEmpty(dataBean.getLength())) {
                    releaseTextList.add(dataBean.getLength());
                }
                if (!TextUtils.isEmpty(dataBean.getRelease_date())) {
                    releaseTextList.add(dataBean.getRelease_date());
                }
                // The joined parts fill the movie_summary string; with no parts present it
                // receives an empty string.
                itemViewHolder.tvRelease.setText(context.getString(R.string.movie_summary, TextUtils.join("/", releaseTextList)));

                // dataBean is captured per bind, so a recycled row reports the movie it currently
                // shows.
                itemViewHolder.layoutContainer.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onMovieClick(dataBean.getBase_id(), dataBean.getReal_name());
                    }
                });
            } else if (holder instanceof TopicItemViewHolder) {
                TopicItemViewHolder itemViewHolder = (TopicItemViewHolder) holder;
                final HotTopicBean bean = (HotTopicBean) items.get(position);
                itemViewHolder.topicTxt.setText(bean.getTopic());
                //非默认的话，就显示详情部分
                if (((HotTopicBean) items.get(position)).getTopic_id() == 0) {
                    itemViewHolder.btnDetail.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.btnDetail.setVisibility(View.VISIBLE);
                }

                // Handlers are set on every topic row, including id 0, whose invisible button
                // receives no taps.
                itemViewHolder.btnDetail.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTopicDetailClick(bean);
                    }
                });

                itemViewHolder.topicLl.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTopicClick(bean.getTopic_id(), bean.getTopic());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recyclerview_list_common, viewGroup, false);
                return new MovieItemViewHolder(view);
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recyclerview_topic, viewGroup, false);
                return new TopicItemViewHolder(view);
        }
        // Unknown view types get a bare empty View so RecyclerView always receives a holder.
        return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
        };
    }

    public static class MovieItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_actors)
        TextView tvActors;
        @BindView(R.id.tv_release)
        TextView tvRelease;
        @BindView(R.id.item_container)
        LinearLayout layoutContainer;

        public MovieItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class TopicItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.rl_topic)
        LinearLayout topicLl;
        @BindView(R.id.txt_topic)
        TextView topicTxt;
        @BindView(R.id.btn_topic_detail)
        Button btnDetail;

        public TopicItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the three tappable parts of the list; each fires only if a listener is set.
     */
    public interface OnTopicActionListener {
        // 热门话题上面的电影位置点击回调
        void onMovieClick(int movieId, String realName);

        // 热门话题详情按钮点击回调
        void onTopicDetailClick(HotTopicBean bean);

        // 热门话题标题点击回调
        void onTopicClick(int topicId, String topic);
    }
    //外部setter方法
    public void setItemClickListener(OnTopicActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Object> items) {
        // Replaces the list by reference and rebinds every row; null is allowed and shows nothing.
        this.items = items;
        notifyDataSetChanged();
    }
}
