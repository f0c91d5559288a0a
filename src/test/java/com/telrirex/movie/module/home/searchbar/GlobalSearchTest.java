/*
 * Drives the search bar screen against the test backend. Each test signs in as user 1, launches
 * SearchBarActivity and types into its SearchView, then waits for text to appear before asserting.
 * One test follows a suggestion through the combined tab and the movie tab, then reads the search
 * history back through ApiManager. The other two share reelListsPaged, which creates twelve movie
 * lists and opens the movie-list tab, to check paging after a new keyword and after a failed load.
 */
package com.telrirex.movie.module.home.searchbar;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.url.ApiUrls;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hot searches show, a typed keyword brings suggestions, a picked one shows results by tab and lands in the search history. */
public class GlobalSearchTest extends AppTest {

    @Test
    public void suggestedKeywordShowsResultsByTabAndIsRemembered() {
        signIn(1);
        SearchBarActivity search = launchDrawn(backend, SearchBarActivity.class, new Intent());
        View frame = search.findViewById(R.id.search_frame);
        // Waiting for the hot searches first makes sure the screen has loaded before anything is
        // typed into the box.
        waitUntil(() -> shows(frame, "Westerns"));
        assertTrue(onScreen(find(frame, "Westerns")));
        SearchView box = search.findViewById(R.id.search_view);
        // Passing false to setQuery only changes the text without submitting, so the suggestion
        // list fills rather than the result tabs.
        box.setQuery("Nig", false);
        View suggestions = search.findViewById(R.id.suggest_view);
        waitUntil(() -> shows(suggestions, "Night Harbor"));
        tap(suggestions, "Night Harbor");
        // The "all" tab lists the film and the programme-free sections it found.
        waitUntil(() -> shows(frame, "Night Harbor"));
        assertTrue(onScreen(find(frame, "Night Harbor")));
        SearchColligateFragment all = fragment(search, SearchColligateFragment.class);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.layout_basic).getVisibility());
        // The film tab lists it too.
        tap(frame, search.getString(R.string.search_movie_title));
        View films = fragment(search, SearchMovieFragment.class).getView();
        // A row can exist in the view tree yet be clipped off screen, so the wait needs both the
        // text and onScreen to hold.
        waitUntil(() -> shows(films, "Night Harbor") && onScreen(find(films, "Night Harbor")));

        // The server kept the keyword for the history tab.
        boolean kept = false;
        // The history is read straight from the server with a page size of 100, so the check does
        // not depend on the history tab's UI.
        for (Object h : ApiManager.getSearchService().getSearchHistory(100).toBlocking().first().getData()) {
            // Any entry whose string form contains the keyword counts, whatever type the entry
            // has, and the |= keeps a match once one is found.
            kept |= String.valueOf(h).contains("Night");
        }
        assertTrue(kept);
    }

    /** Some of the view lies on the screen, not clipped away by its parents. */
    private static boolean onScreen(View v) {
        // getGlobalVisibleRect returns false when the view is wholly clipped by its parents, and
        // the Rect it fills is not needed.
        return v.getGlobalVisibleRect(new Rect());
    }

    /**
     * The paged list first holds 12 groups (a page of 10 plus 2 more), then a new keyword is
     * submitted.
     */
    @Test
    public void newKeywordAfterLoadMoreShowsItsOwnFirstPage() {
        signIn(1);
        SearchBarActivity search = launchDrawn(backend, SearchBarActivity.class, new Intent());
        RecyclerView list = reelListsPaged(search);
        scrollToEnd(list);
        waitUntil(() -> groups(list) == 12);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Westerns", true);
        // Asserting exactly 1 group shows the new keyword's first page replaced the 12 old groups
        // instead of being appended to them.
        waitUntil(() -> shows(list, "Westerns worth a ride"));
        assertEquals(1, groups(list));
    }

    /**
     * A load-more that fails must not break later paging: the next scroll to the end still brings
     * in the two remaining groups.
     */
    @Test
    public void loadMoreRetriedAfterANetworkErrorLoadsTheNextPage() {
        signIn(1);
        SearchBarActivity search = launchDrawn(backend, SearchBarActivity.class, new Intent());
        RecyclerView list = reelListsPaged(search);
        // The API base URL is pointed at an address the test expects the request to fail on, so
        // the load-more triggered next cannot succeed.
        ApiUrls.updateBaseUrl("http://127.0.0.1:1/");
        scrollToEnd(list);
        settle();
        // Still 10 after settling means the failed page added nothing.
        assertEquals(10, groups(list));

        // With the real backend URL restored, scrolling back to the top and then to the end again
        // triggers the load-more a second time.
        ApiUrls.updateBaseUrl(backend.baseUrl());
        top(list);
        scrollToEnd(list);
        waitUntil(() -> groups(list) == 12);
        assertTrue(shows(list, "Reel list"));
    }

    /** Twelve movie lists named "Reel list n" searched for on the movie list tab; its list once it holds the first ten. */
    private RecyclerView reelListsPaged(SearchBarActivity search) {
        // Twelve lists are more than the first page of 10, so there is a second page for the
        // callers to load.
        for (int i = 1; i <= 12; i++) {
            ApiManager.getMovieGroupService().createGroup(Collections.singletonList(1), new ArrayList<>(), "Reel list " + i, "", 0)
                    .toBlocking().first();
        }
        View frame = search.findViewById(R.id.search_frame);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Reel", true);
        waitUntil(() -> shows(frame, search.getString(R.string.search_movie_group_title)));
        tap(frame, search.getString(R.string.search_movie_group_title));
        RecyclerView list = fragment(search, SearchMovieGroupFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> groups(list) == 10);
        return list;
    }

    private static int groups(RecyclerView list) {
        // Items are counted on the adapter inside the HeaderViewRecyclerAdapter, so the figure can
        // be compared with the 10 and 12 that the tests wait for.
        return ((HeaderViewRecyclerAdapter) list.getAdapter()).getWrappedAdapter().getItemCount();
    }
}
