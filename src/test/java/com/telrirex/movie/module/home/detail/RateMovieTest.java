/*
 * Opens the grade panel by marking a movie seen, sets the four scores and a comment, and submits.
 * The shared openGrading is also used by InputRulesTest. After the submit the panel must close,
 * the comment count must grow by one, and the server must hold the scores.
 */
package com.telrirex.movie.module.home.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.MovieDetail;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After marking a movie seen the grade panel takes four scores and a comment. */
public class RateMovieTest extends AppTest {

    /** The grade panel that marking the movie seen opens, once its rows are there. */
    public static MovieDetailScoreFragment openGrading(MovieDetailActivity detail) {
        // The seen button opens the grade panel for a movie that is not yet scored.
        detail.findViewById(R.id.tv_recommender_watched).performClick();
        MovieDetailScoreFragment grade = fragment(detail, MovieDetailScoreFragment.class);
        waitUntil(grade::isVisible);
        RecyclerView panel = grade.getView().findViewById(R.id.score_recycler_view);
        // The comment row loads after the panel is shown, so callers get a panel that is ready to
        // use.
        waitUntil(() -> rowWith(panel, R.id.et_comment) != null);
        return grade;
    }

    @Test
    public void markingSeenOpensGradingAndTheScoreIsKept() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 5);
        View screen = detail.getWindow().getDecorView();
        // The count is read first so the new comment can be checked after the submit.
        int comments = Integer.parseInt(text(screen, R.id.tv_comment_number));
        MovieDetailScoreFragment grade = openGrading(detail);
        RecyclerView panel = grade.getView().findViewById(R.id.score_recycler_view);
        // All four dot groups are in one row, so one lookup serves every score.
        View dots = rowWith(panel, R.id.story_score_dot4_click);
        dots.findViewById(R.id.story_score_dot4_click).performClick();
        dots.findViewById(R.id.perform_score_dot5_click).performClick();
        dots.findViewById(R.id.bgm_score_dot3_click).performClick();
        dots.findViewById(R.id.draw_score_dot4_click).performClick();
        View judge = rowWith(panel, R.id.et_comment);
        ((EditText) judge.findViewById(R.id.et_comment)).setText("Quiet and warm.");
        View send = rowWith(panel, R.id.btn_submit).findViewById(R.id.btn_submit);
        // The send button is enabled once every score and the comment are set.
        assertTrue(send.isEnabled());
        // Lets pending work finish before the submit.
        pause();
        send.performClick();

        waitUntil(() -> !grade.isVisible());
        // The submitted comment adds one to the detail page's count.
        waitUntil(() -> String.valueOf(comments + 1).equals(text(screen, R.id.tv_comment_number)));
        MovieDetail kept = ApiManager.getApiService().getMovieDetail(5).toBlocking().first().data;
        // Story 4 and performance 5 match the dots clicked above.
        assertEquals(4, kept.getMyscore().getStory_score());
        assertEquals(5, kept.getMyscore().getPerformance_score());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_score).getVisibility());
    }
}
