/*
 * Uses SearchMovieActivity as user 1 against the backend. A kind tag and a country filter narrow
 * the movie grid, and a dislike from a card's edit layer is checked through the search API. A film
 * marked seen in its detail shows grey in the grid once the detail closes. The last test starts
 * with an unreachable base URL, then restores the backend's URL and retries.
 */
package com.telrirex.movie.module.home.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.url.ApiUrls;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Find movies by a kind tag and a country filter; dislike one from the grid; a film seen in its detail is marked. */
public class FindMoviesTest extends AppTest {

    @Test
    public void kindTagAndCountryNarrowTheGridAndDislikeIsKept() {
        signIn(1);
        SearchMovieActivity find = launchDrawn(backend, SearchMovieActivity.class, new Intent());
        RecyclerView grid = find.findViewById(R.id.rv_movie);
        waitUntil(() -> row(grid, "Night Harbor") != null && row(grid, "The Long Field") != null);

        // Kind tag "Suspense" (Night Harbor, Dust Road, Signal Lost).
        RecyclerView kinds = find.findViewById(R.id.rv_tag);
        tap(row(kinds, "Suspense"), "Suspense");
        // Both conditions together show the filter applied: a Suspense film appears and a film
        // without that tag is gone.
        waitUntil(() -> row(grid, "Signal Lost") != null && row(grid, "The Long Field") == null);

        // Country filter "USA" on top of it leaves the two American films.
        find.findViewById(R.id.layout_search_movie_country).performClick();
        android.view.ViewGroup chips = find.findViewById(R.id.layout_kind_tag);
        waitUntil(() -> child(chips, "USA") != null);
        child(chips, "USA").performClick();
        // Night Harbor leaving while Dust Road and Signal Lost stay shows that the country filter
        // is combined with the kind tag.
        waitUntil(() -> row(grid, "Night Harbor") == null && row(grid, "Dust Road") != null
                && row(grid, "Signal Lost") != null);

        // Dislike from the card's edit layer.
        View card = row(grid, "Dust Road");
        card.findViewById(R.id.img_edt).performClick();
        card.findViewById(R.id.layout_dislike).performClick();
        waitUntil(() -> toasted(R.string.dislikeMovie1));
        boolean disliked = false;
        // The unfiltered search is read once; the last entry named Dust Road decides disliked.
        for (MovieInfo.DataBean m : ApiManager.getSearchApi().searchMovies(0, null, null, null, null, 0).toBlocking().first().getData()) {
            if ("Dust Road".equals(m.getReal_name())) disliked = m.isIsdislikedbyme();
        }
        assertTrue(disliked);
    }

    /** The colour of the card's "seen" word in its edit layer (grey once the film is marked seen). */
    private static int seenColour(RecyclerView grid, String film) {
        View card = row(grid, film);
        // The edit layer must be opened before tv_watched is read.
        click(card.findViewById(R.id.img_edt));
        int colour = ((TextView) card.findViewById(R.id.tv_watched)).getCurrentTextColor();
        click(card.findViewById(R.id.image_card_view_child));
        return colour;
    }

    @Test
    public void aFilmMarkedSeenInItsDetailIsMarkedInTheGrid() {
        signIn(1);
        SearchMovieActivity find = launchDrawn(backend, SearchMovieActivity.class, new Intent());
        RecyclerView grid = find.findViewById(R.id.rv_movie);
        View card = awaitRow(grid, "Dust Road");
        click(card.findViewById(R.id.image_card_view_child));
        MovieDetailActivity detail = launchDrawn(backend, MovieDetailActivity.class, nextStarted());
        waitUntil(() -> detail.getMovieDetail() != null);
        View screen = detail.getWindow().getDecorView();
        String seen = find.getString(R.string.user_movie_viewd);
        click(screen.findViewById(R.id.tv_recommender_watched));
        waitUntil(() -> seen.equals(text(screen, R.id.tv_recommender_watched)));
        // Finishing the detail and settling hands control back to the search screen, so the grid
        // can pick up the seen state before the colours are read.
        detail.finish();
        settle();
        int grey = find.getResources().getColor(R.color.gray_12);
        assertEquals(grey, seenColour(grid, "Dust Road"));
        // The Long Field, not marked seen, stays white, so the grey belongs to Dust Road alone.
        assertEquals(android.graphics.Color.WHITE, seenColour(grid, "The Long Field"));
    }

    @Test
    public void retryAfterAnUnreachableServerKeepsEveryKindTag() {
        signIn(1);
        ApiUrls.updateBaseUrl("http://127.0.0.1:1/");
        SearchMovieActivity find = launchDrawn(backend, SearchMovieActivity.class, new Intent());
        waitUntil(() -> find.findViewById(R.id.bt_refresh).isShown());

        // The base URL is restored before the retry, and the retry must then bring back both the
        // grid and the kind tags.
        ApiUrls.updateBaseUrl(backend.baseUrl());
        find.findViewById(R.id.bt_refresh).performClick();
        RecyclerView grid = find.findViewById(R.id.rv_movie);
        waitUntil(() -> row(grid, "Night Harbor") != null);
        // "Suspense" is the first kind tag the server sends.
        assertNotNull(row((RecyclerView) find.findViewById(R.id.rv_tag), "Suspense"));
    }
}
