/*
 * Checks AddMovieActivity's rules on list 3 of type 702 as user 1. openAdd launches the screen
 * with the extras it reads, and the shared search helper submits a query. The outcome is then
 * checked against the server's copy of the list, the toast and the activity's result code. The
 * cases are taking a movie back out, backing out with no change, and a search the server refuses
 * after the list was deleted.
 */
package com.telrirex.movie.module.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.user.mine.AddMovieActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.user.AddMoviesTest.search;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules for adding movies: a movie already in the list is taken out again; no change answers "cancelled". */
public class AddMovieRulesTest extends AppTest {

    /**
     * Marks the caller as the list's creator and passes the list id and type 702; every test here
     * uses list 3.
     */
    private static AddMovieActivity openAdd(int groupId) {
        Intent intent = new Intent();
        intent.putExtra("is_movie_group_creator", true);
        intent.putExtra("movie_group_id", groupId);
        intent.putExtra("movie_group_type", 702);
        return launch(AddMovieActivity.class, intent);
    }

    @Test
    public void aMovieAlreadyInTheListIsRemoved() {
        signIn(1);
        AddMovieActivity a = openAdd(3);
        search(a, "Paper Moon");
        // Paper Moon Street is already in list 3, so its add button removes it: the list's total
        // drops from 2 to 1.
        click(awaitRow(root(a), "Paper Moon Street").findViewById(R.id.img_add));
        waitUntil(() -> ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first().getTotal() == 1);
        MovieGroupDetailEntity left = ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first();
        assertEquals("Lantern Festival", left.getData().get(0).getReal_name());
        a.onBackPressed();
        // A removal still counts as a change, so going back answers RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void leavingWithoutAChangeAnswersCancelled() {
        signIn(1);
        AddMovieActivity a = openAdd(3);
        search(a, "Dust Road");
        // Waiting for the result row makes sure the search finished before going back without
        // touching anything.
        waitUntil(() -> row(root(a), "Dust Road") != null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void aRefusedSearchLetsSuggestionsLoadAgain() {
        signIn(1);
        AddMovieActivity a = openAdd(3);
        // The list is deleted elsewhere while the screen is open: the server refuses the search.
        assertEquals(200, ApiManager.getMovieGroupService().deleteGroup(3).toBlocking().first().getCode());
        search(a, "Dust Road");
        waitUntil(() -> "the movie list does not exist".equals(toast()));
        // The refusal is shown as a toast only; no dialog is left open over the screen for the
        // typing that follows.
        assertNull(dialog());
        ((SearchView) a.findViewById(R.id.search_view)).setQuery("Nig", false);
        // Typing after the refused search must still bring up suggestions, so a failed search must
        // not leave the suggestion loading stuck.
        waitUntil(() -> shows(a.findViewById(R.id.suggest_view), "Night Harbor"));
    }
}
