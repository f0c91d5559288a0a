/*
 * Runs HotMovieGroupActivity against the backend as user 1, working its tag strip and the movie
 * lists below it. The first test filters by a tag, adds a custom tag through a dialog and confirms
 * it through the tag API, then opens a list card. The second test checks that paging still loads
 * exactly one further page after a tag is picked and dropped.
 */
package com.telrirex.movie.module.home.hot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Hot movie lists, filtered by a tag, a custom tag added, a list opened. */
public class HotListsTest extends AppTest {

    @Test
    public void tagFiltersListsCustomTagIsKeptAndACardOpensTheList() {
        signIn(1);
        HotMovieGroupActivity hot = launchDrawn(backend, HotMovieGroupActivity.class, new Intent());
        RecyclerView lists = hot.findViewById(R.id.recycler_view);
        RecyclerView tags = hot.findViewById(R.id.tag_recycler_view);
        waitUntil(() -> row(lists, "Rainy day films") != null && row(lists, "Westerns worth a ride") != null);

        // A tag of the strip keeps only the lists carrying it.
        tap(row(tags, "Rainy day"), "Rainy day");
        waitUntil(() -> row(lists, "Rainy day films") != null && row(lists, "Westerns worth a ride") == null);

        // A custom tag goes to the server and into the strip right after "all".
        hot.findViewById(R.id.img_add_tag).performClick();
        typeInDialog(R.id.input_text, "Night owls", R.id.confirm);
        waitUntil(() -> toasted(R.string.succeed_add_tag));
        waitUntil(() -> row(tags, "Night owls") != null);
        boolean kept = false;
        // One fetch of getTagList(100) is scanned, and any tag equal to "Night owls" sets kept.
        for (Tag t : ApiManager.getTagApi().getTagList(100).toBlocking().first().getData()) kept |= "Night owls".equals(t.getTag());
        assertTrue(kept);

        row(lists, "Rainy day films").findViewById(R.id.fl_cover).performClick();
        Intent next = nextStarted();
        assertEquals(MovieGroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // Opening a list starts MovieGroupDetailActivity without finishing the hot screen.
        assertFalse(hot.isFinishing());
    }

    @Test
    public void afterTwoTagChangesTheNextPageLoadsOnce() {
        signIn(1);
        // User 2 creates ten extra lists, making twelve public lists as counted below, so a first
        // page of ten leaves two for the next page.
        for (int i = 1; i <= 10; i++) as(2, "MovieGroup/create_group", "name", "Extra list " + i);
        HotMovieGroupActivity hot = launchDrawn(backend, HotMovieGroupActivity.class, new Intent());
        RecyclerView lists = hot.findViewById(R.id.recycler_view);
        RecyclerView tags = hot.findViewById(R.id.tag_recycler_view);
        // Counts come from the wrapped adapter, so header views added by HeaderViewRecyclerAdapter
        // are not included.
        HeaderViewRecyclerAdapter adapter = (HeaderViewRecyclerAdapter) lists.getAdapter();
        waitUntil(() -> adapter.getWrappedAdapter().getItemCount() == 10);

        // A tag picked and dropped again: back to all 12 public lists, 10 on the first page.
        tap(row(tags, "Rainy day"), "Rainy day");
        waitUntil(() -> adapter.getWrappedAdapter().getItemCount() == 1);
        tap(row(tags, "Rainy day"), "Rainy day");
        waitUntil(() -> adapter.getWrappedAdapter().getItemCount() == 10);

        scrollToEnd(lists);
        waitUntil(() -> adapter.getWrappedAdapter().getItemCount() >= 12);
        // settle lets any further load run before the exact count is checked, so a repeated page
        // request would push the count past 12.
        settle();
        assertEquals(12, adapter.getWrappedAdapter().getItemCount());
    }
}
