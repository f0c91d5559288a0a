/*
 * Opens movie 1's play-source sheet from the recommender avatar and picks a site. It then checks
 * that the in-app web view fragment loads that site's URL.
 */
package com.telrirex.movie.module.home.detail;

import android.view.View;
import android.webkit.WebView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The play-source sheet lists the sites; a site plays in the in-app web view. */
public class PlaySourceTest extends AppTest {

    @Test
    public void sourceSheetListsSitesAndASiteOpensInTheWebView() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        // The avatar is what opens the source sheet, so it must be visible for the tap to matter.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_recommender_avatar).getVisibility());
        screen.findViewById(R.id.iv_recommender_avatar).performClick();
        MovieDetailSourceFragment sources = fragment(detail, MovieDetailSourceFragment.class);
        waitUntil(() -> sources.isVisible() && shows(sources.getView(), "Example Video"));
        // The site row is found by its label in the sheet's list.
        row(sources.getView().findViewById(R.id.RecyclerView), "Example Video").performClick();
        MovieDetailWebViewFragment web = fragment(detail, MovieDetailWebViewFragment.class);
        waitUntil(web::isVisible);
        WebView page = find(web.getView(), WebView.class);
        // The web view is a Robolectric shadow, so the URL it was told to load is read from the
        // shadow.
        assertEquals("https://video.example.com/night-harbor", shadowOf(page).getLastLoadedUrl());
    }
}
