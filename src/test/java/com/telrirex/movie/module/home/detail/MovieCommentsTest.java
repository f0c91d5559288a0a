/*
 * Follows the all-comments link of movie 1 into the comments list. It likes one comment there and
 * checks the like on the server, then opens another comment's reply thread. The thread must show
 * that comment first, with its replies below it.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** All comments of a movie, a like, and a comment's reply thread. */
public class MovieCommentsTest extends AppTest {

    @Test
    public void allCommentsListLikesAndOpensTheReplyThread() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        // The click only builds an intent; its extras are checked before the activity is launched
        // by hand.
        detail.findViewById(R.id.load_all_comments).performClick();
        Intent all = nextStarted();
        assertEquals(MovieCommentsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("baseID", 0));

        MovieCommentsActivity comments = launchDrawn(backend, MovieCommentsActivity.class, all);
        RecyclerView list = awaitFragment(comments, MovieCommentsFragment.class).getView().findViewById(R.id.common_recycler_view);
        String ada = "Slow start, worth it.";
        String chen = "The last ten minutes at the harbor are perfect.";
        // Both seeded comments must be drawn before either row is used.
        waitUntil(() -> row(list, ada) != null && row(list, chen) != null);

        row(list, ada).findViewById(R.id.img_like).performClick();
        waitUntil(() -> {
            // Polls the server list for comment id 2 until its liked-by-me flag is set.
            for (CommentEntity.DataBean c : ApiManager.getCommentService().getCommentList(1, 0, 201).toBlocking().first().getData()) {
                if (c.getComment_id() == 2) return c.isIslikedbyme();
            }
            return false;
        });

        // Touching the comment text, not the like icon, opens the reply thread.
        row(list, chen).findViewById(R.id.comment_content).performClick();
        Intent thread = nextStarted();
        assertEquals(ReplyActivity.class.getName(), thread.getComponent().getClassName());
        ReplyActivity replies = launchDrawn(backend, ReplyActivity.class, thread);
        // The thread loads late, so the test waits for a known reply to appear.
        waitUntil(() -> shows(replies.getWindow().getDecorView(), "Agreed, the fog scene too."));
        assertTrue(replies.getWindow().getDecorView().isShown());
        // The thread opens with the comment itself, its replies under it.
        assertTrue(shows(find(root(replies), RecyclerView.class).getChildAt(0), chen));
    }
}
