/*
 * Collects movie 6 into a named list through the collect dialog and its confirm step. It then
 * checks that the detail counter and the server's collect count both grow by one.
 */
package com.telrirex.movie.module.home.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** Collect a movie into one of my lists from its detail page. */
public class CollectIntoListTest extends AppTest {

    @Test
    public void pickedListGetsTheMovieAndTheCountGoesUp() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 6);
        View screen = detail.getWindow().getDecorView();
        // The counter is read before the click so the increase can be checked.
        int before = Integer.parseInt(text(screen, R.id.tv_collect_number));
        screen.findViewById(R.id.layout_collect).performClick();
        RecyclerView mine = awaitDialog(R.id.recyclerView).findViewById(R.id.recyclerView);
        // The dialog's list rows load late, so the test waits for the row before clicking it.
        waitUntil(() -> row(mine, "To watch with family") != null);
        row(mine, "To watch with family").performClick();
        // The confirm question, then the add.
        clickInDialog("OK");
        waitUntil(() -> toasted(R.string.collect_success));
        assertEquals(String.valueOf(before + 1), text(screen, R.id.tv_collect_number));
        // The server count must agree with the counter shown on screen.
        assertEquals(before + 1, ApiManager.getApiService().getMovieDetail(6).toBlocking().first().data.getCollectnum());
    }
}
