/*
 * Opens movie 1's stills grid from the detail page and checks the toolbar title's count and the
 * grid's size. It then goes through the add menu item to the upload screen. The test ends at the
 * photo-picker action sheet that the add button opens.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/**
 * The stills grid of a movie and its upload screen. Picking photos goes through the first
 * commit's action sheet, whose hidden Color.parseColor("") cannot be built: the test stops there.
 */
public class MovieStillsTest extends AppTest {

    @Test
    public void stillsGridCountsStillsAndUploadStopsAtTheActionSheet() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        detail.findViewById(R.id.movie_still_more).performClick();
        Intent all = nextStarted();
        assertEquals(MovieStillsActivity.class.getName(), all.getComponent().getClassName());

        MovieStillsActivity stills = launchDrawn(backend, MovieStillsActivity.class, all);
        // The expected title is the formatted count string for two stills.
        String title = RuntimeEnvironment.getApplication().getString(R.string.movie_stills_plus_count, 2);
        waitUntil(() -> title.equals(((TextView) stills.findViewById(R.id.toolbar_title)).getText().toString()));
        RecyclerView grid = stills.findViewById(R.id.pic_wall_recycler_view);
        // Two or more, since the grid may hold items beside the stills.
        waitUntil(() -> grid.getAdapter().getItemCount() >= 2);

        // The menu item is fed straight to onOptionsItemSelected because the test has no real
        // toolbar menu to tap.
        stills.onOptionsItemSelected(new RoboMenuItem(R.id.action_register));
        Intent add = nextStarted();
        assertEquals(MovieStillAddActivity.class.getName(), add.getComponent().getClassName());
        // The upload screen must get the same movie's baseID.
        assertEquals(1, add.getIntExtra("baseID", 0));
        MovieStillAddActivity upload = launchDrawn(backend, MovieStillAddActivity.class, add);
        RecyclerView photos = upload.findViewById(R.id.recyclerView);
        // The add-photo button of the first cell opens the action sheet, where the test stops.
        assertStopsAtTheActionSheet(() -> photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_addpic).performClick(), "");
    }
}
