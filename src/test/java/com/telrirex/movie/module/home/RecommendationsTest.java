/*
 * Exercises the home recommendation grid with a VIP user. One test refreshes the grid, dislikes a
 * card and checks that the card is replaced and that the server no longer offers the film. The
 * other marks a film seen on its detail screen and checks that only that film's card is greyed.
 * Each result is read from the grid's views or from the recommend API.
 */
package com.telrirex.movie.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.home.HomeRecommendEntity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** Refresh the recommendations, dislike one in place. */
public class RecommendationsTest extends AppTest {

    @Test
    public void refreshBringsOtherFilmsAndDislikeReplacesTheCard() {
        // User 1 is given 30 VIP days on the backend before signing in.
        backend.setVipDays(1, 30);
        signIn(1);
        View root = HomeFeedTest.openHome(backend);
        RecyclerView grid = root.findViewById(R.id.recycler_view_recommend);
        String first = HomeFeedTest.title(grid, 0);
        root.findViewById(R.id.iv_refresh).performClick();
        // The refresh loads asynchronously, so the test polls until the first card's title
        // differs.
        waitUntil(() -> !HomeFeedTest.title(grid, 0).equals(first));

        // The count is taken before the dislike so that a replaced card can be told apart from a
        // removed one.
        int shown = grid.getAdapter().getItemCount();
        View card = grid.getChildAt(0);
        String disliked = HomeFeedTest.title(grid, 0);
        card.findViewById(R.id.img_edit).performClick();
        // The edit icon reveals the card's settings layer, which holds the dislike action.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_setting).getVisibility());
        card.findViewById(R.id.layout_dislike).performClick();
        waitUntil(() -> toasted(R.string.remove_seen_toast));
        waitUntil(() -> !HomeFeedTest.title(grid, 0).equals(disliked));
        // The grid keeps its size because the disliked card is swapped for another film.
        assertEquals(shown, grid.getAdapter().getItemCount());
        // The server offers the disliked film no more.
        for (HomeRecommendEntity.DataBean b : ApiManager.getHomeApi().getRecommendList(new Integer[0]).toBlocking().first().data.getData()) {
            assertNotEquals(disliked, b.getReal_name());
        }
    }

    @Test
    public void aFilmMarkedSeenInItsDetailIsGreyedOnItsOwnCard() {
        backend.setVipDays(1, 30);
        signIn(1);
        View root = HomeFeedTest.openHome(backend);
        RecyclerView grid = root.findViewById(R.id.recycler_view_recommend);
        // The user opens the second card's film and marks it seen there.
        grid.getChildAt(1).findViewById(R.id.container).performClick();
        // Robolectric does not start the activity itself; the captured intent is launched by hand
        // below.
        Intent next = nextStarted();
        MovieDetailActivity detail = launchDrawn(backend, MovieDetailActivity.class, next);
        waitUntil(() -> detail.getMovieDetail() != null);
        detail.findViewById(R.id.tv_recommender_watched).performClick();
        // The greying is a color filter on the seen icon, so a non-null filter marks the second
        // card as seen.
        waitUntil(() -> ((ImageView) grid.getChildAt(1).findViewById(R.id.img_watch)).getColorFilter() != null);
        // The first card must stay unfiltered, so only the film's own card changes.
        assertNull(((ImageView) grid.getChildAt(0).findViewById(R.id.img_watch)).getColorFilter());
    }
}
