package com.telrirex.movie.module.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.home.kstar.CommentDialog;

import org.junit.Test;

import static com.telrirex.movie.module.community.Screen.*;
import static org.junit.Assert.*;

/** J49: a dynamic's detail from a feed card: its comments; writing a comment. */
public class DynamicDetailTest extends AppTest {

    /** Types into the app's comment dialog shown on the activity and sends it. */
    static void sendComment(android.support.v4.app.FragmentActivity a, String text) {
        CommentDialog[] dialog = {null};
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentDialog && f.getView() != null) dialog[0] = (CommentDialog) f;
            }
            return dialog[0] != null;
        });
        ((EditText) dialog[0].getView().findViewById(R.id.edittext_comment)).setText(text);
        click(dialog[0].getView().findViewById(R.id.button_send));
    }

    static Intent detailFromFriendsFeed(String text) {
        CommunityFriendsFragment feed = FragmentHost.show(new CommunityFriendsFragment());
        View page = feed.getView();
        waitUntil(() -> row(page, text) != null);
        tap(row(page, text), text);
        Intent next = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheThreadAndTakesAComment() {
        signIn(1);
        DynamicDetailActivity detail = launch(DynamicDetailActivity.class, detailFromFriendsFeed("Night Harbor is the best harbor film"));
        waitUntil(() -> shows(detail, "Night Harbor is the best harbor film"));
        waitUntil(() -> row(root(detail), "Adding it to my list.") != null);

        click(detail.findViewById(R.id.bt_comment));
        sendComment(detail, "The fog scenes are the best part.");
        waitUntil(() -> detail.getString(R.string.comment_success).equals(toast()));
        assertNotNull(row(root(detail), "The fog scenes are the best part."));
        CommentEntity thread = ApiManager.getCommentService().getCommentsByType(0, 101, 202, 1).toBlocking().first();
        boolean found = false;
        for (CommentEntity.DataBean c : thread.getData()) found |= "The fog scenes are the best part.".equals(c.getComment());
        assertTrue(found);
    }
}
