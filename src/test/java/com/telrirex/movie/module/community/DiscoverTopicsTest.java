/*
 * Opens the Discover page, tab 3 of Community, and checks its recommended and hot lists and swipe
 * unsubscribing. A second test checks how many pages the Community pager keeps when the screen is
 * reached by a tab link. openDiscover, which DiscoverTopicRulesTest also uses, goes through the
 * Community tab and waits until its DiscussFragment exists and has a view.
 */
package com.telrirex.movie.module.community;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.community.findings.DiscussFragment;
import com.telrirex.movie.util.PreferenceUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** Discover topics (Community tab 3): recommended, pinned and hot topics; unfollow by swipe. */
public class DiscoverTopicsTest extends AppTest {

    static DiscussFragment openDiscover() {
        CommunityIssueFragment tab = communityPage(R.id.tv_group, CommunityIssueFragment.class);
        // Callers use getView at once, so waiting only for the field could hand back a fragment
        // whose view is still null.
        waitUntil(() -> tab.discussFragment != null && tab.discussFragment.getView() != null);
        return tab.discussFragment;
    }

    @Test
    public void showsTopicsAndUnfollowsAPinnedOne() {
        backend.setVipDays(1, 30);
        signIn(1);
        DiscussFragment discover = openDiscover();
        View page = discover.getView();
        waitUntil(() -> row(page, "#Film noir nights#") != null);
        top(page.findViewById(R.id.hot_topic_rv));
        View recommended = page.findViewById(R.id.interested_topic_rv);
        assertNotNull("a topic Lin does not follow is recommended", row(recommended, "Weekend picks"));

        // Row 0 is the pinned topic; its second menu item cancels the subscription.
        swipeMenu((SwipeMenuRecyclerView) page.findViewById(R.id.hot_topic_rv), 0, 1);
        // Success is read from the API: the pinned part of the first ten hot topics becomes empty
        // once the swipe's cancel has gone through.
        waitUntil(() -> ApiManager.getHotTopicApi().getHotTopics(0, 10).toBlocking().first().getTop().isEmpty());
    }

    @Test
    public void topicsOpenedByLinkKeepFourPagesAfterLeavingTheTab() {
        // The preference is stored before launch, so the activity already reads false for
        // show_recommend_movie_tip when it starts.
        PreferenceUtils.putBoolean("show_recommend_movie_tip", false);
        signIn(1);
        // As the empty view of my subscriptions opens it (MainActivity.launchWithTab(.., 1, 3)).
        MainActivity main = launch(MainActivity.class, MainActivity.createTabIntent(RuntimeEnvironment.getApplication(), 1, 3));
        // Moving to item_planet and back to item_explore, with a pause in between, makes the
        // Community fragment leave and return before its pager is counted.
        click(main.findViewById(R.id.item_planet));
        pause();
        click(main.findViewById(R.id.item_explore));
        ViewPager pages = fragment(main, CommunityFragment.class).getView().findViewById(R.id.view_pager);
        // The pager adapter must still hold four pages after that round trip.
        assertEquals(4, pages.getAdapter().getCount());
    }
}
