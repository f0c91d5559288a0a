package com.telrirex.movie.module.home.detail;

import android.view.View;
import android.webkit.WebView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.home.HomeKit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J30: the play-source sheet lists the sites; a site plays in the in-app web view. */
public class PlaySourceTest extends AppTest {

    @Test
    public void sourceSheetListsSitesAndASiteOpensInTheWebView() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_recommender_avatar).getVisibility());
        screen.findViewById(R.id.iv_recommender_avatar).performClick();
        MovieDetailSourceFragment sources = HomeKit.fragment(detail, MovieDetailSourceFragment.class);
        waitUntil(() -> sources.isVisible() && HomeKit.shows(sources.getView(), "Example Video"));
        HomeKit.row(sources.getView().findViewById(R.id.RecyclerView), "Example Video").performClick();
        MovieDetailWebViewFragment web = HomeKit.fragment(detail, MovieDetailWebViewFragment.class);
        waitUntil(web::isVisible);
        WebView page = findWebView(web.getView());
        assertEquals("https://video.example.com/night-harbor", shadowOf(page).getLastLoadedUrl());
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
