/*
 * Builds the home page's rank carousel as a ViewPager adapter that reports an effectively endless
 * page count and inflates each page on demand. instantiateItem picks one of the three rank lists
 * from the page position. It fills the poster, title and top three names, and wires the poster tap
 * to open RankActivity and log an analytics event. destroyItem only removes the page view. All
 * pages share the activity and rankData given to the constructor.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.home.HomeRankEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Pager over three rank summaries: people, movies, recommendations. Each of rankData's three lists
 * must hold at least three entries before any page is built.
 */
public class HomeRankAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Held by reference and read both when pages are built and inside the tap handlers, so later
     * changes to this object show up in later pages and taps.
     */
    private HomeRankEntity.DataBean rankData;

    public HomeRankAdapter(Activity activity, HomeRankEntity.DataBean rankData) {
        this.activity = activity;
        this.rankData = rankData;
    }

    @Override
    public int getCount() {
        // The huge count lets the user keep swiping; together with position % 3 the pages repeat,
        // so positions 0, 3, 6 show the people list, 1, 4, 7 the movie list and 2, 5, 8 the
        // recommendations.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page is keyed by its own root view, which instantiateItem returns.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view is the only cleanup; coming back to that position inflates a fresh
        // page.
        container.removeView((View) object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflating with a null parent means the root layout params from the XML are not applied
        // when addView attaches the page below.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_rank, null);
        // pages cycle through the three rank lists
        int item = position % 3;
        // Example: position 7 gives 7 % 3 = 1, so the movie branch runs.
        if (item == 0) {
            ImageView imgCover = view.findViewById(R.id.img_rank);
            // Only entry 0 of each list supplies the image; entries 0 to 2 supply the three names.
            String url = ImageUrlBuilder.buildImageUrl(rankData.getRbasic().get(0).getPoster(), "poster", 1.0F);
            Glide.with(activity).load(url).into(imgCover);

            TextView tvRankTitle = view.findViewById(R.id.tv_rank_title);
            tvRankTitle.setText(activity.getString(R.string.person_list));
            TextView tvRankName1 = view.findViewById(R.id.tv_rank_name_1);
            // rank1, rank2 and rank3 are format strings that take the entry's name as their
            // argument.
            tvRankName1.setText(activity.getString(R.string.rank1, rankData.getRbasic().get(0).getReal_name()));
            TextView tvRankName2 = view.findViewById(R.id.tv_rank_name_2);
            tvRankName2.setText(activity.getString(R.string.rank2, rankData.getRbasic().get(1).getReal_name()));
            TextView tvRankName3 = view.findViewById(R.id.tv_rank_name_3);
            tvRankName3.setText(activity.getString(R.string.rank3, rankData.getRbasic().get(2).getReal_name()));

            // The lambda reads rankData when tapped, not when the page was built, so it uses
            // whatever entry 0 holds at that moment.
            imgCover.setOnClickListener(v -> {
                // RankActivity gets a list index matching the branch (0, 1 or 2) plus the id of
                // the list's first entry.
                RankActivity.start(activity, 0, rankData.getRbasic().get(0).getRank_basic_id());
                HashMap<String, String> map = new HashMap<>();
                map.put("rankType", "film");
                // Every page logs the same rankingList event; only the rankType attribute tells
                // the pages apart.
                MobclickAgent.onEvent(activity, "rankingList", map);
            });

        } else if (item == 1) {
            ImageView imgCover = view.findViewById(R.id.img_rank);
            // The movie list takes its image from getCover with the "movie" kind, unlike the other
            // two, which use getPoster with "poster".
            String url = ImageUrlBuilder.buildImageUrl(rankData.getRmovie().get(0).getCover(), "movie", 1.0F);
            Glide.with(activity).load(url).into(imgCover);

            TextView tvRankTitle = view.findViewById(R.id.tv_rank_title);
            tvRankTitle.setText(activity.getString(R.string.movie_list));
            TextView tvRankName1 = view.findViewById(R.id.tv_rank_name_1);
            tvRankName1.setText(activity.getString(R.string.rank1, rankData.getRmovie().get(0).getReal_name()));
            TextView tvRankName2 = view.findViewById(R.id.tv_rank_name_2);
            tvRankName2.setText(activity.getString(R.string.rank2, rankData.getRmovie().get(1).getReal_name()));
            TextView tvRankName3 = view.findViewById(R.id.tv_rank_name_3);
            tvRankName3.setText(activity.getString(R.string.rank3, rankData.getRmovie().get(2).getReal_name()));

            imgCover.setOnClickListener(v -> {
                RankActivity.start(activity, 1, rankData.getRmovie().get(0).getRank_movie_id());
                HashMap<String, String> map = new HashMap<>();
                map.put("rankType", "program");
                MobclickAgent.onEvent(activity, "rankingList", map);
            });

        } else if (item == 2) {
            ImageView imgCover = view.findViewById(R.id.img_rank);
            String url = ImageUrlBuilder.buildImageUrl(rankData.getRrecommend().get(0).getPoster(), "poster", 1.0F);
            Glide.with(activity).load(url).into(imgCover);

            TextView tvRankTitle = view.findViewById(R.id.tv_rank_title);
            tvRankTitle.setText(activity.getString(R.string.rank_top_list));
            TextView tvRankName1 = view.findViewById(R.id.tv_rank_name_1);
            tvRankName1.setText(activity.getString(R.string.rank1, rankData.getRrecommend().get(0).getReal_name()));
            TextView tvRankName2 = view.findViewById(R.id.tv_rank_name_2);
            tvRankName2.setText(activity.getString(R.string.rank2, rankData.getRrecommend().get(1).getReal_name()));
            TextView tvRankName3 = view.findViewById(R.id.tv_rank_name_3);
            tvRankName3.setText(activity.getString(R.string.rank3, rankData.getRrecommend().get(2).getReal_name()));

            imgCover.setOnClickListener(v -> {
                // The recommendation page passes 0 where the other pages pass the first entry's
                // id.
                RankActivity.start(activity, 2, 0);
                HashMap<String, String> map = new HashMap<>();
                map.put("rankType", "recommendation");
                MobclickAgent.onEvent(activity, "rankingList", map);
            });
        }
        // The page must be attached to the container before it is returned, since the pager only
        // gets the view back as the key.
        container.addView(view);
        return view;
    }

}
