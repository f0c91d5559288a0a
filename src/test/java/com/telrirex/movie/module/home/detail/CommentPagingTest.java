package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/**
 * Paging of the latest comments (EndlessRecyclerOnScrollListener on a list with a loading footer):
 * nothing loads before the first page, a scroll to the end fetches the next page by cursor, an
 * empty page ends paging.
 */
public class CommentPagingTest extends AppTest {

    private static int comments(RecyclerView list) {
        HeaderViewRecyclerAdapter adapter = (HeaderViewRecyclerAdapter) list.getAdapter();
        return adapter.getWrappedAdapter().getItemCount();
    }

    @Test
    public void latestCommentsLoadPageByPageUntilAnEmptyPage() {
        signIn(2);
        for (int i = 1; i <= 12; i++) {
            ApiManager.getCommentService().postComment(201, 1, 0, 1, "Note " + i, new ArrayList<>()).toBlocking().first();
        }
        Intent latest = new Intent(RuntimeEnvironment.getApplication(), MovieCommentsActivity.class)
                .putExtra("type", MovieCommentsActivity.CommentSortType.LATEST).putExtra("baseID", 1);
        MovieCommentsActivity screen = launchDrawn(backend, MovieCommentsActivity.class, latest);
        awaitFragment(screen, MovieCommentsFragment.class);
        MovieCommentsFragment tab = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MovieCommentsFragment && f.getUserVisibleHint()) tab = (MovieCommentsFragment) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.common_recycler_view);
        // The first page: ten of the fourteen.
        waitUntil(() -> comments(list) == 10);
        scrollToEnd(list);
        waitUntil(() -> comments(list) == 14);
        // One more scroll gets an empty page, which ends paging: the list stays as it is.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(14, comments(list));
        View row = row(list, r -> label(r, "Note 1") != null);
        assertEquals(View.VISIBLE, row.getVisibility());
    }
}
