/*
 * Seeds comments with `as` and then opens KmailCommentActivity as user 1. One test checks that the
 * pull-to-refresh spinner stops after loading. The other replies to two rows from the list and
 * asks the server whether each author sees the reply. reply is shared by both replies and works
 * inside the dialog that a row's reply button opens.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Comments and likes on my content; reply to one from the list. */
public class CommentMessagesTest extends AppTest {

    /**
     * Opens the reply dialog from the row holding the comment, types the text into its edit field
     * and presses send.
     */
    private static void reply(RecyclerView list, String comment, String text) {
        awaitRow(list, comment).findViewById(R.id.tv_reply).performClick();
        typeInDialog(R.id.edittext_comment, text, R.id.button_send);
    }

    @Test
    public void theSpinnerStopsOnceTheCommentsHaveLoaded() {
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Count me in");
        signIn(1);
        KmailCommentActivity a = launchDrawn(backend, KmailCommentActivity.class, new Intent());
        awaitRow(a.findViewById(R.id.rv), "Count me in");
        // Letting pending work settle after the row appears makes sure the spinner is not switched
        // on again after loading.
        settle();
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void listsTheCommentsOnMyPostAndOnMyMovieCommentAndRepliesToEach() {
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Count me in");
        // Ada answers Lin's comment on Night Harbor.
        as(3, "Comment/post_comment", "type", "201", "sourceID", "1", "replyID", "3", "comment", "Which fog scene?");
        signIn(1);
        KmailCommentActivity a = launch(KmailCommentActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.rv);
        // The answer to a movie comment shows the comment it answers.
        assertTrue(shows(awaitRow(list, "Which fog scene?"), "Agreed, the fog scene too."));
        // The reply goes to Ada's answer on Lin's movie comment, and the check below expects it
        // among Ada's commented list.
        reply(list, "Which fog scene?", "The one at dawn");
        // The row for the comment on Lin's post names its author, Chen Mo.
        assertTrue(shows(awaitRow(list, "Count me in"), "Chen Mo"));
        reply(list, "Count me in", "Glad you like it");
        // Each finds the reply among the comments on their content.
        waitUntil(() -> as(2, "Message/get_commented_list").contains("Glad you like it"));
        // Replies are sent asynchronously, so each author's list is polled from the server until
        // the reply is there.
        waitUntil(() -> as(3, "Message/get_commented_list").contains("The one at dawn"));
    }
}
