package com.telrirex.movie.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertTrue;

/** J56: comments and likes on my content; reply to one from the list. */
public class CommentMessagesTest extends AppTest {

    @Test
    public void listsTheCommentOnMyPostAndRepliesToIt() {
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Count me in");
        signIn(1);
        KmailCommentActivity a = launch(KmailCommentActivity.class, new Intent());
        waitUntil(() -> shows(a, "Count me in"));
        assertTrue(shows(a, "Chen Mo"));

        RecyclerView list = a.findViewById(R.id.rv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
        typeInDialog(R.id.edittext_comment, "Glad you like it", R.id.button_send);
        // Chen Mo finds the reply among the comments on her content.
        waitUntil(() -> as(2, "Message/get_commented_list").contains("Glad you like it"));
    }
}
