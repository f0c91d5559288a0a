package com.telrirex.movie.module.user;

import android.content.Intent;

import com.telrirex.movie.AppTest;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertTrue;

/** J57: @me messages and notifications. */
public class AtAndNotificationMessagesTest extends AppTest {

    @Test
    public void atListShowsTheMention() {
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Lin, look at this", "fansID[]", "1");
        signIn(1);
        KmailAtActivity a = launch(KmailAtActivity.class, new Intent());
        waitUntil(() -> shows(a, "Lin, look at this"));
        assertTrue(shows(a, "Chen Mo"));
    }

    @Test
    public void notificationListShowsNewFollower() {
        as(3, "Relationship/unfollow", "fansID", "1");
        as(3, "Relationship/follow", "fansID", "1");
        signIn(1);
        KmailNotificationActivity a = launch(KmailNotificationActivity.class, new Intent());
        waitUntil(() -> shows(a, "Ada"));
        assertTrue(shows(a, a.getString(com.telrirex.movie.R.string.followed_you)));
    }
}
