package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25: a movie's detail page. */
public class MovieDetailTest extends AppTest {

    /** MovieDetailActivity as MovieDetailActivity.start builds it, once the detail is shown. */
    public static MovieDetailActivity open(stubs.server.Backend backend, int baseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("baseID", baseId);
        MovieDetailActivity detail = launchDrawn(backend, MovieDetailActivity.class, intent);
        waitUntil(() -> detail.getMovieDetail() != null);
        return detail;
    }

    @Test
    public void detailShowsHeaderCountsAndComments() {
        signIn(1);
        MovieDetailActivity detail = open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Night Harbor", text(screen, R.id.tv_movie_name));
        String area = text(screen, R.id.tv_map_country);
        assertTrue(area, area.contains("China") && area.contains("118 min") && area.contains("2016-10-01"));
        assertEquals(View.GONE, screen.findViewById(R.id.exception_view).getVisibility());
        // Two comments, one collect, no share yet.
        assertEquals("2", text(screen, R.id.tv_comment_number));
        assertEquals("1", text(screen, R.id.tv_collect_number));
        assertEquals("0", text(screen, R.id.tv_share_number));
        assertTrue(shows(screen, "Suspense"));
        assertTrue(shows(screen, "The last ten minutes at the harbor are perfect."));
    }

    @Test
    public void aTouchOnAllCommentsOpensTheComments() {
        signIn(1);
        MovieDetailActivity detail = open(backend, 1);
        settle();
        // The user scrolls down to the end of the page, where "All comments" is.
        NestedScrollView page = detail.findViewById(R.id.nave);
        page.scrollTo(0, page.getChildAt(0).getHeight());
        frame();
        touch(detail.findViewById(R.id.load_all_comments));
        assertEquals(MovieCommentsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
