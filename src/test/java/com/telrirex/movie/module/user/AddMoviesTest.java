/*
 * Follows adding a movie from a list page. MovieGroupDetailActivity for list 3 starts
 * AddMovieActivity; the started intent is captured with nextStarted and launched by hand. After
 * the add is confirmed on the server, the OK result is handed back to the list page, which must
 * then show the new movie. The search helper here is also used by AddMovieRulesTest.
 */
package com.telrirex.movie.module.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.user.mine.AddMovieActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.user.MovieListDetailTest.openList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** From my list, search a movie and add it; back on the list it shows. */
public class AddMoviesTest extends AppTest {

    /**
     * Passing true to setQuery submits the query, so the screen shows search results rather than
     * suggestions.
     */
    static void search(AddMovieActivity a, String query) {
        ((SearchView) a.findViewById(R.id.search_view)).setQuery(query, true);
    }

    @Test
    public void addsASearchedMovieAndTheListReloads() {
        signIn(1);
        MovieGroupDetailActivity list = openList(702, 3, 1);
        waitUntil(() -> shows(list, "To watch with family"));
        // The list is scrolled to its top so that the header's add button can be clicked.
        top(list.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(list.findViewById(R.id.btn_add_movie));
        Intent addIntent = nextStarted();
        assertEquals(AddMovieActivity.class.getName(), addIntent.getComponent().getClassName());

        AddMovieActivity add = launch(AddMovieActivity.class, addIntent);
        search(add, "Dust Road");
        click(awaitRow(root(add), "Dust Road").findViewById(R.id.img_add));
        // List 3 holds two movies beforehand, so a total of 3 shows that Dust Road was added.
        waitUntil(() -> ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first().getTotal() == 3);
        add.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is delivered to the list page by hand, through receiveResult on its shadow,
        // using the same intent that started the add screen.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> row(root(list), "Dust Road") != null);
    }
}
