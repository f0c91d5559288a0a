package com.telrirex.movie.module.home.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Recommender;
import com.telrirex.movie.module.home.HomeKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26: mark a movie seen, like it and give the recommendation reason. */
public class SeenLikeRecommendTest extends AppTest {

    @Test
    public void seenAndLikeWithReasonMakeMeARecommender() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 6);
        View screen = detail.getWindow().getDecorView();
        String seen = RuntimeEnvironment.getApplication().getString(R.string.user_movie_viewd);
        screen.findViewById(R.id.tv_recommender_watched).performClick();
        waitUntil(() -> seen.equals(MovieDetailTest.text(screen, R.id.tv_recommender_watched)));
        assertTrue(ApiManager.getAdApi().getMovieDetail(6).toBlocking().first().data.isviewedbyme);

        // Liking opens the reason dialog; the reason makes me a recommender.
        screen.findViewById(R.id.tb_movie_lollipop).performClick();
        waitUntil(() -> HomeKit.showingDialog() != null && HomeKit.showingDialog().findViewById(R.id.comment_edit) != null);
        Dialog reason = HomeKit.showingDialog();
        ((EditText) reason.findViewById(R.id.comment_edit)).setText("A voice from the past, well told.");
        reason.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> !reason.isShowing());
        boolean mine = false;
        for (Recommender r : ApiManager.getAdApi().getMovieDetail(6).toBlocking().first().data.referrer.data) {
            mine |= r.getFans_id() == 1;
        }
        assertTrue(mine);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_lollipop).getVisibility());
    }
}
