/*
 * Shows a movie ranking as a list: position 0 is a header with the ranking's date, and positions 1
 * onward are the movies in rankList order. Tapping the header date opens a reusable
 * RankTimeMenuDialog that lists historyTimes. Picking an entry calls the fragment's
 * reloadByBasicId with the chosen id parsed as an int. Movie rows show a medal image for ranks 1
 * to 3 and a number for the rest, plus a poster, the name with its year, an info line, a comment
 * and an original marker.
 */
package com.telrirex.movie.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.rank.MovieRankEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.rank.MovieRankFragment;
import com.telrirex.movie.module.home.rank.RankTimeMenuDialog;

import org.jsoup.helper.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieRankFragmentAdapter extends AbsRecyclerViewAdapter {

    private MovieRankEntity.MovieRankHistoryTime historyTime;
    private List<MovieRankEntity.DataBean> rankList;
    private List<MovieRankEntity.MovieRankHistoryTime> historyTimes;
    private MovieRankFragment rankFragment;
    /**
     * Created on the first header tap and reused after that.
     */
    private RankTimeMenuDialog timeMenuDialog;

    public MovieRankFragmentAdapter(RecyclerView recyclerView, MovieRankEntity.MovieRankHistoryTime historyTime,
                                    List<MovieRankEntity.DataBean> rankList, List<MovieRankEntity.MovieRankHistoryTime> historyTimes,
                                    MovieRankFragment rankFragment) {
        super(recyclerView);
        this.historyTime = historyTime;
        this.rankList = rankList;
        this.historyTimes = historyTimes;
        this.rankFragment = rankFragment;
    }

    @Override
    public int getItemCount() {
        // The header is counted only when there are movies, so an empty ranking shows no rows at
        // all; for example, 20 movies give 21 rows.
        if (rankList.size() > 0) {
            return rankList.size() + 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        setContext(viewGroup.getContext());
        // Type 1 is returned only for position 0, so that position gets the header layout and
        // every other position gets a movie row.
        if (viewType != 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie_rank, viewGroup, false);
            return new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_rank_refresh_top, viewGroup, false);
            return new RefreshViewHolder(v);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder viewHolder, int position) {
        if (viewHolder instanceof RefreshViewHolder) {
            RefreshViewHolder refreshViewHolder = (RefreshViewHolder) viewHolder;
            // A null date leaves the header's text and click handler as any earlier binding set
            // them.
            if (historyTime != null) {
                String refreshText = getContext().getString(R.string.rank_refresh_time, historyTime.getDate());
                SpannableStringBuilder ssb = new SpannableStringBuilder(refreshText);
                int index = refreshText.indexOf(historyTime.getDate());
                // The orange span covers exactly ten characters, starting where the date first
                // appears in the formatted text.
                ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange_FF7E42)), index, index + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                refreshViewHolder.mRefreshTime.setText(ssb);
                refreshViewHolder.mRefreshTime.setOnClickListener(view -> {
                    if (timeMenuDialog == null) {
                        timeMenuDialog = new RankTimeMenuDialog();
                    }
                    // The selection listener is set again on every tap. The dialog hands back the
                    // id as a string, which is parsed to an int and throws NumberFormatException
                    // if it is not numeric.
                    timeMenuDialog.setOnItemClickListener(basicId -> rankFragment.reloadByBasicId(Integer.parseInt(basicId)));
                    Bundle bundle = new Bundle();
                    List<RankTimeMenuDialog.RankDateItem> rankDateItems = new ArrayList<>();
                    // Each history entry becomes a date and id pair for the dialog, keeping the
                    // order of historyTimes.
                    for (int i = 0; i < historyTimes.size(); i++) {
                        RankTimeMenuDialog.RankDateItem rankDateItem = new RankTimeMenuDialog.RankDateItem();
                        rankDateItem.setDate(historyTimes.get(i).getDate());
                        rankDateItem.setId(historyTimes.get(i).getRank_basic_id());
                        rankDateItems.add(rankDateItem);
                    }
                    // The ArrayList built above is Serializable, so the cast holds; the dialog
                    // receives the list under the key "list".
                    bundle.putSerializable("list", (Serializable) rankDateItems);
                    timeMenuDialog.setArguments(bundle);
                    timeMenuDialog.show(rankFragment.getFragmentManager());
                });
            }

        } else if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // Subtracting one skips the header, so position 1 reads rankList index 0.
            MovieRankEntity.DataBean item = rankList.get(position - 1);
            // Because of the header offset, positions equal ranks. Positions 1 to 3 get medal
            // images, and the number text is hidden with INVISIBLE so it keeps its space.
            if (position == 1 || position == 2 || position == 3) {
                switch (position) {
                    case 1:
                        itemViewHolder.mImgRank.setImageResource(R.mipmap.icon_rank_1);
                        break;

                    case 2:
                        itemViewHolder.mImgRank.setImageResource(R.mipmap.icon_rank_2);
                        break;

                    case 3:
                        itemViewHolder.mImgRank.setImageResource(R.mipmap.icon_rank_3);
                        break;
                    default:
                        break;
                }
                itemViewHolder.mImgRank.setVisibility(View.VISIBLE);
                itemViewHolder.mRank.setVisibility(View.INVISIBLE);
            } else {
                // For example, position 4, which is rankList index 3, shows the text "4".
                itemViewHolder.mRank.setText(String.valueOf(position));
                itemViewHolder.mRank.setVisibility(View.VISIBLE);
                itemViewHolder.mImgRank.setVisibility(View.INVISIBLE);
            }

            String posterUrl = ImageUrlBuilder.buildImageUrl(item.getPoster(), "poster", 0.33F);
            ApiRequestHelper.loadAvatar(itemViewHolder.mCover, false, posterUrl);
            // A missing year adds nothing. Otherwise the year is appended in grey inside
            // full-width parentheses, and the whole name is rendered through Html.fromHtml.
            String year = TextUtils.isEmpty(item.getYear()) ? "" : "<font color=\"#7D7D7D\">（" + item.getYear() + "）" + "</font>";
            String name = item.getReal_name() + year;
            itemViewHolder.mName.setText(Html.fromHtml(name));
            // Origin entries are joined with no separator. An origin longer than eight characters
            // pushes length and release date to a second line, a shorter non-empty origin is
            // followed by two spaces, and an empty one puts length first. For example, a
            // 5-character origin gives origin, two spaces, length, two spaces, date.
            String made = StringUtil.join(item.getMade_in(), "");
            if (made.length() > 8) {
                made += "\n";
            } else if (made.length() > 0) {
                made += "  ";
            }
            made += item.getLength();
            made += "  " + item.getRelease_date();
            itemViewHolder.mInfo.setText(made);
            // An explicit empty string keeps a recycled row from showing the previous movie's
            // comment.
            if (!TextUtils.isEmpty(item.getBrief_comment())) {
                itemViewHolder.mComment.setText(item.getBrief_comment());
            } else {
                itemViewHolder.mComment.setText("");
            }

            // A movie_id of 0 hides the original marker with GONE, so the marker takes no space.
            if (item.getMovie_id() == 0) {
                itemViewHolder.mImgIsOriginal.setVisibility(View.GONE);
            } else {
                itemViewHolder.mImgIsOriginal.setVisibility(View.VISIBLE);
            }
        }
        // Both row types also go through the base class's binding after their own setup.
        super.onBindViewHolder(viewHolder, position);
    }


    public static class RefreshViewHolder extends ClickableViewHolder {
        @BindView(R.id.tv_rank_refresh_time)
        TextView mRefreshTime;

        public RefreshViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * item view holder
     */
    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.item_movie_rank_tv_rank)
        TextView mRank;
        @BindView(R.id.item_movie_rank_img_rank)
        ImageView mImgRank;
        @BindView(R.id.item_movie_rank_img_cover)
        ImageView mCover;
        @BindView(R.id.item_movie_rank_tv_name)
        TextView mName;
        @BindView(R.id.item_movie_rank_tv_info)
        TextView mInfo;
        @BindView(R.id.item_movie_rank_tv_comment)
        TextView mComment;
        @BindView(R.id.img_is_original)
        ImageView mImgIsOriginal;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateData(MovieRankEntity.MovieRankHistoryTime historyTime, List<MovieRankEntity.DataBean> movieList,
                           List<MovieRankEntity.MovieRankHistoryTime> historyTimes) {
        // Null arguments keep the current header date and history list, so a reload can replace
        // only the movies.
        if (historyTime != null) {
            this.historyTime = historyTime;
        }
        if (historyTimes != null) {
            this.historyTimes = historyTimes;
        }
        // rankList is the list object passed to the constructor, so clearing it also empties the
        // caller's list.
        rankList.clear();
        notifyDataSetChanged();
        appendData(movieList);
    }

    public void appendData(List<MovieRankEntity.DataBean> movieList) {
        // Each append refreshes the whole list, so updateData notifies twice: once with the list
        // empty and once with it filled.
        rankList.addAll(movieList);
        notifyDataSetChanged();
    }
}
