/*
 * Tests forwarding rules from friends-feed cards, each reached through
 * FriendsFeedTest.friendsFeed. User 2 forwarding the friends-only post gets a toast and no started
 * activity. User 1 forwarding it confirms a dialog and gets forward_permission 100. A movie
 * comment card opens ForwardActivity with the comment title and a sync box; sending with the box
 * clicked creates a type 1001 dynamic whose comment shows one forward and one reply.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.community.forward.ForwardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Forwarding rules: someone else's friends-only post cannot be forwarded; my own one asks to go public first; a comment card forwards its comment, and with the sync box on its text as a reply. */
public class ForwardRulesTest extends AppTest {

    @Test
    public void someoneElsesFriendsOnlyPostIsNotForwarded() {
        backend.setVipDays(2, 30);
        signIn(2);
        click(awaitRow(FriendsFeedTest.friendsFeed(), "Only my friends should see this one.").findViewById(R.id.tv_forward_num));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.movie_can_not_forward), toast());
        // No activity is started, so the refusal happens before ForwardActivity would open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aMovieCommentCardForwardsTheComment() {
        signIn(1);
        click(awaitRow(FriendsFeedTest.friendsFeed(), "Slow start, worth it.").findViewById(R.id.tv_forward_num));
        ForwardActivity forward = launch(ForwardActivity.class, nextStarted());
        assertEquals(forward.getString(R.string.forward_comment_title), text(root(forward), R.id.toolbar_title));
        // isShown is true only when the box and all of its ancestors are visible, not just its own
        // flag.
        assertTrue("a comment forward may also post as a comment", forward.findViewById(R.id.cb_forward_sync).isShown());
        ((EditText) forward.findViewById(R.id.et_forward_content)).setText("So true.");
        // Clicking the sync box is what makes the text also post as a reply, which getReplynum
        // checks below.
        click(forward.findViewById(R.id.cb_forward_sync));
        click(forward.findViewById(R.id.tv_send));
        waitUntil(forward::isFinishing);
        SelectionEntity.DataBean mine = ApiManager.getUserService().getDynamicList(1, 0, 10).toBlocking().first().getData().get(0);
        assertEquals(1001, mine.getType());
        // The forward points at comment 2, the comment behind the "Slow start, worth it." card.
        assertEquals(2, mine.getComment().getComment_id());
        assertEquals(1, mine.getComment().getForwardnum());
        // getReplynum is compared with the text "1" because it returns a String.
        assertEquals("the synced text is a reply", "1", mine.getComment().getReplynum());
        assertNotNull("the forward card's movie", mine.getBasic());
    }

    @Test
    public void myOwnFriendsOnlyPostGoesPublicWhenForwarded() {
        backend.setVipDays(1, 30);
        signIn(1);
        click(awaitRow(FriendsFeedTest.friendsFeed(), "Only my friends should see this one.").findViewById(R.id.tv_forward_num));
        clickInDialog("OK");
        Intent next = nextStarted();
        assertEquals(ForwardActivity.class.getName(), next.getComponent().getClassName());
        // 100 is the same value the open choice saves in DynamicDetailRulesTest, so after the OK
        // the forward carries the public permission.
        assertEquals(100, next.getIntExtra("forward_permission", 0));
    }
}
