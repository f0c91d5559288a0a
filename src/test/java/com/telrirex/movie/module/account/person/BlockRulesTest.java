/*
 * Sets up blocks with the user store's blockUser before opening a home page through
 * FollowTest.openHome. In the first two tests user 1 has blocked user 2. In the third, user 2
 * blocks user 3 and then user 3 signs in. The checks read the follow button's label, toasts,
 * black_type_to_ta in user info, and usr2's inbox.
 */
package com.telrirex.movie.module.account.person;

import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.account.person.FollowTest.following;
import static com.telrirex.movie.module.account.person.FollowTest.openHome;
import static org.junit.Assert.*;

/** Blocking rules: the page of someone I blocked (unblock, closed posts) and of someone who blocked me. */
public class BlockRulesTest extends AppTest {

    @Test
    public void theFollowButtonUnblocksAndTellsThemByChat() {
        signInWithChat(1);
        // blockUser(100, 2) is passed as it stands. The block exists before the page opens, so the
        // follow button shows the unblock label.
        ApiManager.getUserStore().blockUser(100, 2).toBlocking().first();
        HomePageActivity home = openHome(2);
        TextView button = home.findViewById(R.id.btn_follow);
        assertEquals(home.getString(R.string.remove_blacklist_action), button.getText().toString());

        click(button);
        waitUntil(() -> home.getString(R.string.action_follow).equals(button.getText().toString()));
        // Unblocking sets black_type_to_ta for user 2 back to 0.
        assertEquals(0, ApiManager.getUserService().getUserInfo(2).toBlocking().first().getData().getBlack_type_to_ta());
        // The "unblack" letter can be seen here because the test signed in with signInWithChat.
        waitUntil(() -> inbox("usr2").stream().anyMatch(m -> m.contains("unblack")));
    }

    @Test
    public void thePostsOfSomeoneIBlockedStayClosed() {
        signIn(1);
        ApiManager.getUserStore().blockUser(100, 2).toBlocking().first();
        HomePageActivity home = openHome(2);
        click(home.findViewById(R.id.layout_idea));
        // Tapping the posts area while the block stands shows this toast instead of opening them.
        assertEquals(home.getString(R.string.tip_black_cannot_open_phone), toast());
    }

    @Test
    public void someoneWhoBlockedMeCannotBeFollowed() {
        signIn(2);
        ApiManager.getUserStore().blockUser(100, 3).toBlocking().first();
        // The block is made while signed in as 2; switching to 3 makes the page that of someone
        // who blocked the viewer.
        signIn(3);
        HomePageActivity home = openHome(2);
        click(home.findViewById(R.id.btn_follow));
        assertEquals(home.getString(R.string.remove_blacklist_tip), toast());
        // The refused click leaves user 3 not following user 2.
        assertFalse(following(2));
    }
}
