/*
 * Tests the user's dynamics screen, opened from the Mine tab's activity entry. It checks the
 * published tab's post menu, then switches to the liked and commented tabs and waits for each
 * one's content.
 */
package com.telrirex.movie.module.user.dynamic;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.user.UserFragment;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** My dynamics (from the Mine tab) in four tabs: published, liked, collected, commented. */
public class MyDynamicsTest extends AppTest {

    @Test
    public void tabsShowMyPostsLikesAndComments() {
        // Gives user 1 thirty VIP days on the backend before signing in, so the sign-in reads that
        // state.
        backend.setVipDays(1, 30);
        signIn(1);
        click(mainTab(2, UserFragment.class).getView().findViewById(R.id.my_activity));
        MyDynamicActivity a = launch(MyDynamicActivity.class, nextStarted());
        waitUntil(() -> shows(a, "Only my friends should see this one."));
        // A post's options, touched where they are drawn, open its menu.
        touch(row(root(a), "Only my friends should see this one.").findViewById(R.id.img_options));
        assertTrue(popup() != null && popup().isShowing());
        assertTrue(shows(popup().getContentView(), a.getString(R.string.collect)));

        // The tabs are switched with performClick on their labels. Each switch is followed by a
        // wait for a post that only that tab shows.
        a.findViewById(R.id.tv_fabulous).performClick();
        waitUntil(() -> shows(a, "Night Harbor is the best harbor film of the decade."));

        a.findViewById(R.id.tv_comment).performClick();
        waitUntil(() -> shows(a, "Adding it to my list."));
    }

}
