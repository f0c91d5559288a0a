/*
 * Checks order and repetition rules on the home tab by setting preferences before launching it. A
 * config version one above the installed one makes an update available. The first test shows the
 * grid tip holds the update offer back until confirmed. The second shows a cancelled optional
 * offer is not repeated but a forced one is, and the third that a stored playback position sends
 * the history entry to the programme detail.
 */
package com.telrirex.movie.module.home;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Rules of the home tab: the one-time tip over the grid, the update offer, continue watching. */
public class HomeRulesTest extends AppTest {

    @Test
    public void gridTipShowsUntilConfirmedAndThenTheUpdateIsOffered() {
        backend.setVipDays(1, 30);
        signIn(1);
        // One above the installed version code is enough for the config's version to count as
        // newer.
        PreferenceUtils.putInt("android_config_version_code", UserManager.getVersionCode() + 1);
        MainActivity main = (MainActivity) HomeFeedTest.homeTab(backend).getActivity();
        String offer = RuntimeEnvironment.getApplication().getString(R.string.update_android_version);
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        // The tip is added as the last child of the content view, so the test polls that position
        // for a GuideLayout.
        waitUntil(() -> content.getChildAt(content.getChildCount() - 1) instanceof com.app.hubert.guide.core.GuideLayout);
        View tip = content.getChildAt(content.getChildCount() - 1);
        View sure = tip.findViewById(R.id.btn_sure);
        assertNotNull("the tip over the grid shows on the first start", sure);
        // While the tip waits, no update question comes up.
        assertNull(dialog(offer));
        sure.performClick();
        // Confirming stores false under the same key openHome clears, and removes the tip from the
        // view tree.
        assertFalse(PreferenceUtils.getBoolean("show_recommend_movie_tip", true));
        assertNull(tip.getParent());
        waitUntil(() -> dialog(offer) != null);
    }

    @Test
    public void optionalUpdateIsOfferedOnceAndAForcedOneOnEveryStart() {
        backend.setVipDays(1, 30);
        signIn(1);
        PreferenceUtils.putInt("android_config_version_code", UserManager.getVersionCode() + 1);
        String offer = RuntimeEnvironment.getApplication().getString(R.string.update_android_version);
        HomeFeedTest.openHome(backend);
        waitUntil(() -> dialog(offer) != null);
        tap(dialog(offer).getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.cancel_update));

        // Each openHome launches Main anew, so this is a second start with the cancel remembered.
        HomeFeedTest.openHome(backend);
        assertNull("an optional update is offered once", dialog(offer));

        // Setting the force flag makes the offer come back despite the earlier cancel.
        PreferenceUtils.putBoolean("android_config_force_update", true);
        HomeFeedTest.openHome(backend);
        waitUntil(() -> dialog(offer) != null);
    }

    @Test
    public void historyContinuesTheLastProgrammeWhenOneWasPlayed() {
        backend.setVipDays(1, 30);
        signIn(1);
        // The key ends with the signed-in fans id; the value "1:11" gives movie 1 and episode 11,
        // as the extras below show.
        PreferenceUtils.putString("KSTAR_PLAYBACKTIME" + UserManager.getFansId(), "1:11");
        View root = HomeFeedTest.openHome(backend);
        root.findViewById(R.id.ll_history).performClick();
        Intent next = nextStarted();
        // With a stored position, history opens the KStar detail instead of HistoryActivity as in
        // HistoryEntryTest.
        assertEquals(KStarOriginalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("KStarOriginalDetailActivity_movieID", 0));
        assertEquals(11, next.getIntExtra("KStarOriginalDetailActivity_episodeID", 0));
    }
}
