/*
 * Checks the input limits the app enforces on three screens: the rating comment, a new custom list
 * tag and the search keyword. Each test signs in as user 1 and drives the real view or dialog. It
 * reads back the field, the toast, the list or the server's search history to see what was kept.
 * Lengths are counted in units, where a Latin character is one unit and a Chinese character is
 * two.
 */
package com.telrirex.movie.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.home.detail.MovieDetailScoreFragment;
import com.telrirex.movie.module.home.detail.MovieDetailTest;
import com.telrirex.movie.module.home.detail.RateMovieTest;
import com.telrirex.movie.module.home.hot.HotMovieGroupActivity;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Limits on what the user types: rating comments, custom list tags, search keywords. */
public class InputRulesTest extends AppTest {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void ratingCommentStopsAtAThousandLengthUnits() {
        // Movie 5 is the one whose seen button leads to the grade panel instead of a plain toggle.
        signIn(1);
        // Seen but not yet scored: the seen button opens the rating form.
        MovieDetailScoreFragment grade = RateMovieTest.openGrading(MovieDetailTest.open(backend, 5));
        RecyclerView panel = grade.getView().findViewById(R.id.score_recycler_view);
        // The comment box sits in one row of the panel's RecyclerView, so the row is located by
        // the view it contains.
        View judge = rowWith(panel, R.id.et_comment);
        EditText comment = judge.findViewById(R.id.et_comment);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1200; i++) text.append('a');
        comment.setText(text);
        // 1200 Latin characters are cut at the 1000-unit limit, so 1000 remain.
        assertEquals(1000, comment.getText().length());
        // The counter is compared as text, so a change in its format breaks this line even if the
        // limit holds.
        assertEquals("500", ((TextView) judge.findViewById(R.id.tv_comment_count)).getText().toString());
        // Two bytes a unit for Chinese: 600 characters are cut to 500.
        StringBuilder chinese = new StringBuilder();
        for (int i = 0; i < 600; i++) chinese.append('影');
        comment.setText(chinese);
        // At two units each, 500 Chinese characters fill the same 1000 units.
        assertEquals(500, comment.getText().length());
    }

    @Test
    public void customListTagsMustBeShortAndNew() {
        signIn(1);
        HotMovieGroupActivity hot = launchDrawn(backend, HotMovieGroupActivity.class, new Intent());
        RecyclerView tags = hot.findViewById(R.id.tag_recycler_view);
        // Waits for the seeded tag row so the count below is taken after the list has loaded.
        waitUntil(() -> row(tags, "Rainy day") != null);
        int before = tags.getAdapter().getItemCount();

        hot.findViewById(R.id.img_add_tag).performClick();
        // The name matches an existing tag, so the dialog is refused with a toast and nothing is
        // added.
        typeInDialog(R.id.input_text, "Rainy day", R.id.confirm);
        assertTrue(toasted(R.string.error_duplicate_tag));

        hot.findViewById(R.id.img_add_tag).performClick();
        Dialog input = awaitDialog(R.id.input_text);
        EditText field = input.findViewById(R.id.input_text);
        // Twelve characters are typed; only the first ten fit the 20-unit field.
        field.setText("影影影影影影影影影影影影");
        // The field itself keeps ten Chinese characters (20 length units).
        assertEquals(10, field.getText().length());
        input.findViewById(R.id.confirm).performClick();
        waitUntil(() -> toasted(R.string.succeed_add_tag));
        // The shortened name is new, so exactly one tag row is added.
        assertEquals(before + 1, tags.getAdapter().getItemCount());
    }

    @Test
    public void searchKeywordIsCutToTwentyCharacters() {
        signIn(1);
        SearchBarActivity search = launchDrawn(backend, SearchBarActivity.class, new Intent());
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Night Harbor and the long field", true);
        // Saving the keyword happens after the submit, so the history is polled until it has an
        // entry.
        waitUntil(() -> !ApiManager.getSearchService().getSearchHistory(100).toBlocking().first().getData().isEmpty());
        List<String> history = ApiManager.getSearchService().getSearchHistory(100).toBlocking().first().getData();
        // "Night Harbor and the" is the first 20 characters: 5 + 1 + 6 + 1 + 3 + 1 + 3.
        assertEquals("Night Harbor and the", history.get(0));
        assertTrue(history.get(0).length() <= 20);
    }
}
