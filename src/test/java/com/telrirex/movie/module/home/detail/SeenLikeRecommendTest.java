/*
 * User 1 opens movie 6, marks it seen, and checks both the seen label and the server's
 * isviewedbyme flag. Tapping tb_movie_lollipop likes the movie and opens the reason dialog, where
 * a reason is submitted. The test then confirms on the server that user 1 is among the
 * recommenders and that ic_lollipop is now visible on the detail screen.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Dialog;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Recommender;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mark a movie seen, like it and give the recommendation reason. */
public class SeenLikeRecommendTest extends AppTest {

    @Test
    public void seenAndLikeWithReasonMakeMeARecommender() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 6);
        View screen = detail.getWindow().getDecorView();
        String seen = RuntimeEnvironment.getApplication().getString(R.string.user_movie_viewd);
        screen.findViewById(R.id.tv_recommender_watched).performClick();
        waitUntil(() -> seen.equals(text(screen, R.id.tv_recommender_watched)));
        assertTrue(ApiManager.getApiService().getMovieDetail(6).toBlocking().first().data.isviewedbyme);

        // Liking opens the reason dialog; the reason makes me a recommender.
        screen.findViewById(R.id.tb_movie_lollipop).performClick();
        Dialog reason = typeInDialog(R.id.comment_edit, "A voice from the past, well told.", R.id.submit_btn);
        waitUntil(() -> !reason.isShowing());
        // The OR-accumulation scans every recommender, so mine becomes true if any entry has fans
        // id 1, wherever it sits in the list.
        boolean mine = false;
        for (Recommender r : ApiManager.getApiService().getMovieDetail(6).toBlocking().first().data.referrer.data) {
            mine |= r.getFans_id() == 1;
        }
        assertTrue(mine);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_lollipop).getVisibility());
    }
}
