package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.community.DynamicBigImgActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A movie's detail page. */
public class MovieDetailTest extends AppTest {

    /** MovieDetailActivity as MovieDetailActivity.start builds it, once the detail is shown. */
    public static MovieDetailActivity open(stubs.server.Backend backend, int baseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("baseID", baseId);
        MovieDetailActivity detail = launchDrawn(backend, MovieDetailActivity.class, intent);
        waitUntil(() -> detail.getMovieDetail() != null);
        return detail;
    }

    /**
     * Scrolls the page to its top or end until v is drawn whole in it: a row that loads late may
     * take focus and move the page (the test window is not in touch mode).
     */
    private static View scrolledTo(NestedScrollView page, boolean end, View v) {
        waitUntil(() -> {
            page.scrollTo(0, end ? page.getChildAt(0).getHeight() : 0);
            frame();
            Rect drawn = new Rect();
            return v.getGlobalVisibleRect(drawn) && drawn.height() == v.getHeight();
        });
        return v;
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
        touch(scrolledTo(page, true, detail.findViewById(R.id.load_all_comments)));
        assertEquals(MovieCommentsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTouchOnThePosterOpensTheViewer() {
        signIn(1);
        MovieDetailActivity detail = open(backend, 1);
        settle();
        // The user touches the movie's poster at the top of the page.
        touch(scrolledTo(detail.findViewById(R.id.nave), false, detail.findViewById(R.id.iv_movie_cover)));
        Intent viewer = nextStarted();
        assertEquals(DynamicBigImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList("poster_1.png"), viewer.getStringArrayListExtra("img_path"));
    }
}
