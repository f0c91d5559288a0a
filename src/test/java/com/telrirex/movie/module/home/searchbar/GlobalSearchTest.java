package com.telrirex.movie.module.home.searchbar;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22: a submitted keyword shows results by section and lands in the search history. */
public class GlobalSearchTest extends AppTest {

    @Test
    public void submittedKeywordShowsResultsAndIsRemembered() {
        signIn(1);
        SearchBarActivity search = launchDrawn(backend, SearchBarActivity.class, new Intent());
        SearchView box = search.findViewById(R.id.search_view);
        box.setQuery("Night", true);
        View frame = search.findViewById(R.id.search_frame);
        // The "all" tab lists the film and the programme-free sections it found.
        waitUntil(() -> shows(frame, "Night Harbor"));
        SearchColligateFragment all = fragment(search, SearchColligateFragment.class);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.layout_basic).getVisibility());

        // The server kept the keyword for the history tab.
        boolean kept = false;
        for (Object h : ApiManager.getRankApi().getSearchHistory(100).toBlocking().first().getData()) {
            kept |= String.valueOf(h).contains("Night");
        }
        assertTrue(kept);
    }
}
