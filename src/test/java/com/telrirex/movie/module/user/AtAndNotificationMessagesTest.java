/*
 * Seeds mentions, follows and likes on the backend with `as`, which sends an API call as another
 * user and its key/value pairs. Then it signs in as user 1, opens the @ list or the notification
 * list, waits for the rows, and checks which screen a tap starts. The seeding is done before
 * signIn(1) so the lists load with it.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The @me messages and notifications. */
public class AtAndNotificationMessagesTest extends AppTest {

    @Test
    public void atListShowsTheMention() {
        // Type 202 comments on post 4, and "fansID[]" set to 1 mentions user 1.
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Lin, look at this", "fansID[]", "1");
        // Short Cuts Weekly is a movie with a programme of its own; Ada comments on the movie.
        as(3, "Comment/post_comment", "type", "201", "sourceID", "8", "comment", "Lin, this one is short and sweet", "fansID[]", "1");
        signIn(1);
        KmailAtActivity a = launch(KmailAtActivity.class, new Intent());
        // The mention row also names its author, user 2.
        assertTrue(shows(awaitRow(root(a), "Lin, look at this"), "Chen Mo"));
        click(awaitRow(root(a), "Lin, this one is short and sweet"));
        // A mention made in a comment on a movie opens MovieCommentsActivity.
        assertEquals(MovieCommentsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void notificationListShowsNewFollower() {
        // Unfollowing first means the follow that comes next is a new one, and the notification
        // list can show it.
        as(3, "Relationship/unfollow", "fansID", "1");
        as(3, "Relationship/follow", "fansID", "1");
        signIn(1);
        KmailNotificationActivity a = launch(KmailNotificationActivity.class, new Intent());
        waitUntil(() -> shows(a, "Ada"));
        assertTrue(shows(a, a.getString(com.telrirex.movie.R.string.followed_you)));
    }

    @Test
    public void notificationListShowsLikedComment() {
        as(3, "Comment/like", "commentID", "4");
        signIn(1);
        KmailNotificationActivity a = launch(KmailNotificationActivity.class, new Intent());
        View row = awaitRow(root(a), "Adding it to my list.");
        assertTrue(shows(row, "Ada") && shows(row, a.getString(com.telrirex.movie.R.string.liked_your_comment)));
        // Tapping a liked comment on a post opens DynamicDetailActivity.
        tap(row, "Adding it to my list.");
        assertEquals(DynamicDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
