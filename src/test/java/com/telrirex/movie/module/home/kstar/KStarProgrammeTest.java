/*
 * Walks the KStar flow as user 1: a category screen lists programmes, a programme opens its series
 * page, and an episode opens a fresh KStarOriginalDetailActivity while the series page finishes.
 * Each started intent is captured and launched by hand. On the episode the test checks the
 * mobile-network prompt, the server history, a saved playback time, and a like shown both in the
 * views and in movie 11's detail.
 */
package com.telrirex.movie.module.home.kstar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's programmes, a programme and an episode played (history kept), a like. */
public class KStarProgrammeTest extends AppTest {

    @Test
    public void categoryListsProgrammesAndAnEpisodePlaysAndIsLiked() {
        signIn(1);
        KStarOriginalActivity category = launchDrawn(backend, KStarOriginalActivity.class,
                new Intent().putExtra("category", 1).putExtra("title", "Shorts"));
        RecyclerView list = awaitFragment(category, KStarOriginalFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "Short Cuts Weekly") != null);
        row(list, "Short Cuts Weekly").performClick();
        Intent series = nextStarted();
        assertEquals(KStarOriginalDetailActivity.class.getName(), series.getComponent().getClassName());

        // The series page lists its episodes; an episode opens in place of it.
        KStarOriginalDetailActivity page = launchDrawn(backend, KStarOriginalDetailActivity.class, series);
        RecyclerView episodes = awaitFragment(page, OriginalDetailFragment.class).getView().findViewById(R.id.rv_programme);
        waitUntil(() -> row(episodes, "Episode 1: The Bridge") != null);
        // Opened from the list it plays at once, from its first episode (the user plays on over a mobile network).
        click(page.findViewById(R.id.btn_setting_txt));
        assertEquals("https://video.example.com/sc1.mp4", shadowOf(find(root(page), VideoView.class)).getVideoURIString());
        row(episodes, "Episode 1: The Bridge").performClick();
        Intent episode = nextStarted();
        assertTrue(page.isFinishing());

        KStarOriginalDetailActivity player = launchDrawn(backend, KStarOriginalDetailActivity.class, episode);
        // The episode page counts as ready once its number view reads "1".
        waitUntil(() -> "1".equals(((TextView) player.findViewById(R.id.number)).getText().toString()));
        player.findViewById(R.id.layout_cover).performClick();
        // On a mobile network the player asks first; the user plays anyway.
        assertEquals(View.VISIBLE, player.findViewById(R.id.alert_wifi_fl).getVisibility());
        player.findViewById(R.id.btn_setting_txt).performClick();
        // Playback is confirmed on the server: the total of the history list must reach 2.
        waitUntil(() -> ApiManager.getHistoryApi().getHistoryList(0, 10).toBlocking().first().getTotal() == 2);
        assertEquals(View.GONE, player.findViewById(R.id.layout_cover).getVisibility());
        // The playback time is stored under KSTAR_PLAYBACKTIME plus the fans id, so it is kept per
        // user; the value must start with "11:".
        assertTrue(PreferenceUtils.getString("KSTAR_PLAYBACKTIME" + UserManager.getFansId(), "").startsWith("11:"));

        TextView likes = player.findViewById(R.id.tv_like_num);
        String before = likes.getText().toString();
        player.findViewById(R.id.layout_like).performClick();
        // The like count is only compared with its earlier text, so any change passes here; the
        // toggle's selected state and the server's islikedbyme flag for 11 fix the direction.
        waitUntil(() -> !before.equals(likes.getText().toString()));
        assertTrue(player.findViewById(R.id.toggle_like).isSelected());
        assertTrue(ApiManager.getMovieApi().getMovieDetail(11).toBlocking().first().getData().getInfo().isIslikedbyme());
    }
}
