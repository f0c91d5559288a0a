/*
 * Opens festival 1 with edition number 0. It checks that choosing an edition from the
 * previous-editions list reloads the page with that edition's award categories and winners.
 */
package com.telrirex.movie.module.community;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.community.FestivalPageTest.openFestival;
import static org.junit.Assert.*;

/** Festival page rules: the edition picker reloads the page with an earlier edition's winners. */
public class FestivalPageRulesTest extends AppTest {

    @Test
    public void anEarlierEditionShowsItsOwnWinners() {
        signIn(1);
        FestivalPolisActivity page = openFestival(1, 0);
        waitUntil(() -> shows(page, "The Long Field"));
        // "Best Director" is absent before the pick, so its appearance later proves the page
        // reloaded.
        assertFalse(shows(page, "Best Director"));

        click(find(root(page), page.getString(R.string.community_previous_editions)));
        // The row label is built from the same format resource with edition 1 and the festival
        // name, so it matches whatever that text is.
        String first = page.getString(R.string.web_film_award, 1, "Harbor Film Awards");
        tap(awaitRow(root(page), first), first);
        waitUntil(() -> shows(page, "Best Director"));
        assertTrue(shows(page, "Wen Shu"));
        // "Tom Reyes" is a winner shown for edition 2 in FestivalPageTest; his absence shows the
        // old winners were replaced rather than added to.
        assertFalse(shows(page, "Tom Reyes"));
    }
}
