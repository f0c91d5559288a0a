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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the home tab: the one-time tip over the grid, the update offer, continue watching. */
public class HomeRulesTest extends AppTest {

    private MainActivity openMain() {
        MainActivity main = HomeKit.launchDrawn(backend, MainActivity.class, new Intent());
        View root = HomeKit.fragment(main, HomePageFragment.class).getView();
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) root.findViewById(R.id.recycler_view_recommend)).getAdapter() != null);
        return main;
    }

    @Test
    public void gridTipShowsUntilConfirmedAndThenTheUpdateIsOffered() {
        backend.setVipDays(1, 30);
        signIn(1);
        PreferenceUtils.putInt("android_config_version_code", UserManager.getVersionCode() + 1);
        MainActivity main = openMain();
        String offer = RuntimeEnvironment.getApplication().getString(R.string.update_android_version);
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        waitUntil(() -> content.getChildAt(content.getChildCount() - 1) instanceof com.app.hubert.guide.core.GuideLayout);
        View tip = content.getChildAt(content.getChildCount() - 1);
        View sure = tip.findViewById(R.id.btn_sure);
        assertNotNull("the tip over the grid shows on the first start", sure);
        // While the tip waits, no update question comes up.
        assertNull(HomeKit.dialogWith(offer));
        sure.performClick();
        assertFalse(PreferenceUtils.getBoolean("show_recommend_movie_tip", true));
        assertNull(tip.getParent());
        waitUntil(() -> HomeKit.dialogWith(offer) != null);
    }

    @Test
    public void optionalUpdateIsOfferedOnceAndAForcedOneOnEveryStart() {
        backend.setVipDays(1, 30);
        signIn(1);
        PreferenceUtils.putBoolean("show_recommend_movie_tip", false);
        PreferenceUtils.putInt("android_config_version_code", UserManager.getVersionCode() + 1);
        String offer = RuntimeEnvironment.getApplication().getString(R.string.update_android_version);
        openMain();
        waitUntil(() -> HomeKit.dialogWith(offer) != null);
        HomeKit.clickText(HomeKit.dialogWith(offer).getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.cancel_update));

        openMain();
        assertNull("an optional update is offered once", HomeKit.dialogWith(offer));

        PreferenceUtils.putBoolean("android_config_force_update", true);
        openMain();
        waitUntil(() -> HomeKit.dialogWith(offer) != null);
    }

    @Test
    public void historyContinuesTheLastProgrammeWhenOneWasPlayed() {
        backend.setVipDays(1, 30);
        signIn(1);
        PreferenceUtils.putBoolean("show_recommend_movie_tip", false);
        PreferenceUtils.putString("KSTAR_PLAYBACKTIME" + UserManager.getFansId(), "1:11");
        View root = HomeKit.fragment(openMain(), HomePageFragment.class).getView();
        root.findViewById(R.id.ll_history).performClick();
        Intent next = nextStarted();
        assertEquals(KStarOriginalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("KStarOriginalDetailActivity_movieID", 0));
        assertEquals(11, next.getIntExtra("KStarOriginalDetailActivity_episodeID", 0));
    }
}
