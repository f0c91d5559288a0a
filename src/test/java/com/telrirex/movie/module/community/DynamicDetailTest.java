/*
 * Goes from a friends-feed card to the dynamic's detail screen and posts a comment there. The
 * tap's intent is captured with nextStarted and launched by hand. The new comment is checked both
 * on screen and in the server's comment list, which is scanned for the text instead of assuming a
 * position.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** A dynamic's detail from a feed card: its comments; writing a comment. */
public class DynamicDetailTest extends AppTest {

    @Test
    public void showsTheThreadAndTakesAComment() {
        backend.setVipDays(1, 30);
        signIn(1);
        // Tapping the card's text is what starts the detail screen.
        tap(awaitRow(FriendsFeedTest.friendsFeed(), "Night Harbor is the best harbor film"), "Night Harbor is the best harbor film");
        Intent next = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        DynamicDetailActivity detail = launch(DynamicDetailActivity.class, next);
        waitUntil(() -> shows(detail, "Night Harbor is the best harbor film"));
        // An existing comment row appearing shows that the comment list has loaded before a new
        // comment is written.
        waitUntil(() -> row(root(detail), "Adding it to my list.") != null);

        click(detail.findViewById(R.id.bt_comment));
        typeInDialog(R.id.edittext_comment, "The fog scenes are the best part.", R.id.button_send);
        // This waits for the success toast, because the send completes after the click returns.
        waitUntil(() -> detail.getString(R.string.comment_success).equals(toast()));
        assertNotNull(row(root(detail), "The fog scenes are the best part."));
        CommentEntity thread = ApiManager.getCommentService().getCommentsByType(0, 101, 202, 1).toBlocking().first();
        boolean found = false;
        // found is ORed over every comment, so the text may sit anywhere in the returned page.
        for (CommentEntity.DataBean c : thread.getData()) found |= "The fog scenes are the best part.".equals(c.getComment());
        assertTrue(found);
    }
}
