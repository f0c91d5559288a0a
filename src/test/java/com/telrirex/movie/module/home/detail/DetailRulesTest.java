/*
 * Covers the detail screen's rules and error paths. An error answer closes the screen. An
 * unreachable server shows the retry view, and retry loads once the base URL points at the backend
 * again. Unmarking seen clears the user's score, a tag the movie already has is refused with a
 * toast, and collecting while signed out leads to the login screen.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.url.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules and error paths of the movie detail screen. */
public class DetailRulesTest extends AppTest {

    /**
     * Builds the same intent that the detail screen expects, keyed by the movie's baseID.
     */
    private static Intent detailOf(int baseId) {
        return new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("baseID", baseId);
    }

    @Test
    public void anErrorAnswerClosesTheScreen() {
        signIn(1);
        // Id 999 draws an error answer from the backend.
        MovieDetailActivity detail = launchDrawn(backend, MovieDetailActivity.class, detailOf(999));
        waitUntil(detail::isFinishing);
        // The screen closes before any detail is stored.
        assertNull(detail.getMovieDetail());
    }

    @Test
    public void unreachableServerShowsTheRetryViewAndRetryLoads() {
        signIn(1);
        // Nothing listens on port 1 of the loopback address, so the request fails at once.
        ApiUrls.updateBaseUrl("http://127.0.0.1:1/");
        MovieDetailActivity detail = launchDrawn(backend, MovieDetailActivity.class, detailOf(1));
        View retry = detail.findViewById(R.id.exception_view);
        waitUntil(() -> detail.findViewById(R.id.bt_refresh).isShown());
        // A network failure keeps the screen open behind the retry view, unlike an error answer.
        assertFalse(detail.isFinishing());

        // Restores the backend URL so that the retry can succeed.
        ApiUrls.updateBaseUrl(backend.baseUrl());
        detail.findViewById(R.id.bt_refresh).performClick();
        waitUntil(() -> detail.getMovieDetail() != null);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Night Harbor", text(detail.getWindow().getDecorView(), R.id.tv_movie_name));
    }

    @Test
    public void unmarkingSeenDropsMyScore() {
        signIn(1);
        // Seen (seeded) and scored earlier.
        ApiManager.getApiService().postScore(1, 4, 4, 4, 4, 1, "Foggy and fine.", new ArrayList<>()).toBlocking().first();
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_score).getVisibility());
        // The seen button shows this text once the movie is no longer marked seen.
        String notSeen = RuntimeEnvironment.getApplication().getString(R.string.user_movie);
        screen.findViewById(R.id.tv_recommender_watched).performClick();
        waitUntil(() -> notSeen.equals(text(screen, R.id.tv_recommender_watched)));
        assertNull(detail.getMovieDetail().getMyscore());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_score).getVisibility());
        MovieDetail kept = ApiManager.getApiService().getMovieDetail(1).toBlocking().first().data;
        // The server also forgets the seen flag and the score, not just the screen.
        assertFalse(kept.isviewedbyme);
        assertNull(kept.getMyscore());
    }

    @Test
    public void aTagTheMovieHasIsRefusedWithoutAsking() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        // Movie 1 already carries the tag Suspense.
        TagMovieTest.addTag(screen, "Suspense");
        assertTrue(toasted(R.string.tag_duplicate));
        RecyclerView chips = screen.findViewById(R.id.rv_movie_tag);
        // The movie keeps its single tag, both on screen and on the server.
        assertEquals(1, chips.getAdapter().getItemCount());
        assertEquals(1, ApiManager.getApiService().getMovieDetail(1).toBlocking().first().data.tag.length);
    }

    @Test
    public void collectingWithoutAnAccountAsksToLogIn() {
        // No sign-in here, so the collect action needs an account.
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        detail.findViewById(R.id.layout_collect).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
