/*
 * Tests the home tab's feed and gives other tests helpers to reach it. homeTab launches Main,
 * finds the home fragment and waits until the recommendation grid's adapter has items. openHome
 * first marks the grid tip as confirmed, so no tip covers the grid. The feed test compares the
 * grid with the home API's list and follows the first card into the movie detail screen.
 */
package com.telrirex.movie.module.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.home.HomeRecommendEntity;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** The home tab's feed. */
public class HomeFeedTest extends AppTest {

    /** Opens Main on the home tab (for a paid member) and waits for the recommendation grid; the home page. */
    static HomePageFragment homeTab(stubs.server.Backend backend) {
        MainActivity main = launchDrawn(backend, MainActivity.class, new Intent());
        HomePageFragment home = fragment(main, HomePageFragment.class);
        RecyclerView grid = home.getView().findViewById(R.id.recycler_view_recommend);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return home;
    }

    /** The home tab's view, once the grid's tip was confirmed earlier. */
    static View openHome(stubs.server.Backend backend) {
        // False marks the tip as already confirmed; HomeRulesTest shows the tip appears on a first
        // start when this is not set.
        PreferenceUtils.putBoolean("show_recommend_movie_tip", false);
        return homeTab(backend).getView();
    }

    static String title(RecyclerView grid, int i) {
        // Reads the title from the i-th child view, so i counts laid-out children, not adapter
        // positions.
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void feedShowsDayGridRanksAndListAndACardOpensTheMovie() {
        backend.setVipDays(1, 30);
        signIn(1);
        View root = openHome(backend);
        // The calendar thumb shows today's day of month, for example "7" on the seventh.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                ((TextView) root.findViewById(R.id.tv_calendar_thumb)).getText().toString());
        RecyclerView grid = root.findViewById(R.id.recycler_view_recommend);
        List<HomeRecommendEntity.DataBean> offered = ApiManager.getHomeApi().getDefaultList().toBlocking().first()
                .getData().getBasic().getData();
        // The grid's item count must equal the size of the API's basic list, and the first title
        // shows the order matches.
        assertEquals(offered.size(), grid.getAdapter().getItemCount());
        assertEquals(offered.get(0).getReal_name(), title(grid, 0));
        // One card each for the film, programme and recommendation ranks; the list card.
        assertEquals(3, ((ViewPager) root.findViewById(R.id.home_banner)).getAdapter().getCount());
        assertEquals("Rainy day films", ((TextView) root.findViewById(R.id.movie_group_name)).getText().toString());

        String name = title(grid, 0);
        grid.getChildAt(0).findViewById(R.id.container).performClick();
        Intent next = nextStarted();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        // Resolves the baseID extra back through the detail API, showing the intent opens the same
        // movie as the tapped card.
        assertEquals(name, ApiManager.getApiService().getMovieDetail(next.getIntExtra("baseID", 0)).toBlocking().first().data.real_name);
    }
}
