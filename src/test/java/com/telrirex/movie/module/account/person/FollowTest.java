/*
 * User 3 follows user 2 from his home page. The follower count moves from 1 to 2, and the
 * followers list then holds both Ada and Lin Yue. openHome and following are shared with the other
 * person tests: openHome goes through HomePageActivity.start as an avatar tap would, and following
 * reads isIsfollowedbyme from user info.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** Follow a user from their home page; their follower count and list show it. */
public class FollowTest extends AppTest {

    /** Any avatar's tap: HomePageActivity.start fetches the user, then opens the page. */
    public static HomePageActivity openHome(int fansId) {
        // A bare host activity gives HomePageActivity.start a context to start from; its intent is
        // captured and then launched by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageActivity.start(host, fansId);
        Intent intent = nextStarted();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        HomePageActivity home = launch(HomePageActivity.class, intent);
        // Returns only once the follow text is filled, so callers can read counts and buttons
        // without waiting again.
        waitUntil(() -> home.findViewById(R.id.btn_follow) != null && ((TextView) home.findViewById(R.id.follow)).getText().length() > 0);
        return home;
    }

    static boolean following(int fansId) {
        // The flag is read as seen by whoever is signed in, so the same fansId can give different
        // answers for different users.
        return ApiManager.getUserService().getUserInfo(fansId).toBlocking().first().getData().isIsfollowedbyme();
    }

    @Test
    public void followsChenMoAndShowsInHisFollowers() {
        signIn(3);
        HomePageActivity home = openHome(2);
        TextView followers = home.findViewById(R.id.followed);
        assertEquals(home.getString(R.string.follow_mine_count, "1"), followers.getText().toString());
        click(home.findViewById(R.id.btn_follow));
        // The test waits for the count to read "2" before checking the follow through the API.
        waitUntil(() -> home.getString(R.string.follow_mine_count, "2").equals(followers.getText().toString()));
        assertTrue(following(2));

        pause();
        click(followers);
        Intent list = nextStarted();
        assertEquals(AttentionedActivity.class.getName(), list.getComponent().getClassName());
        AttentionedActivity sun = launch(AttentionedActivity.class, list);
        // Waiting for Ada's row first means the list has loaded before Lin Yue's row is looked up
        // without waiting.
        awaitRow(root(sun), "Ada");
        assertNotNull(row(root(sun), "Lin Yue"));
    }
}
