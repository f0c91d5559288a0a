package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.home.HomeKit;
import com.telrirex.movie.module.home.kstar.CommentDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: a comment written from the detail's comment entry is posted on the movie. */
public class WriteCommentTest extends AppTest {

    private boolean serverHas(String text) {
        for (CommentEntity.DataBean c : ApiManager.getSettingApi().getCommentList(1, 0, 0).toBlocking().first().getData()) {
            if (text.equals(c.getComment())) return true;
        }
        return false;
    }

    @Test
    public void commentBarPostsOnTheMovie() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        detail.findViewById(R.id.comments).performClick();
        Intent bar = nextStarted();
        assertTrue(bar.getBooleanExtra("movie_detail_bottom_boolean", false));
        MovieCommentsActivity comments = HomeKit.launchDrawn(backend, MovieCommentsActivity.class, bar);
        // Opened from the detail's comment entry, the input comes up at once.
        waitUntil(() -> HomeKit.fragment(comments, CommentDialog.class) != null
                && HomeKit.fragment(comments, CommentDialog.class).getDialog() != null);
        Dialog input = HomeKit.fragment(comments, CommentDialog.class).getDialog();
        HomeKit.settle();
        ((EditText) input.findViewById(R.id.edittext_comment)).setText("The fog stays with you.");
        input.findViewById(R.id.button_send).performClick();
        waitUntil(() -> HomeKit.toasted(R.string.send_comment_success));
        assertTrue(serverHas("The fog stays with you."));
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
    }

    @Test
    public void writeCommentScreenPostsAndCloses() {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("baseID", 1);
        WriteCommentActivity write = HomeKit.launchDrawn(backend, WriteCommentActivity.class, intent);
        ((EditText) write.findViewById(R.id.write_comment_edit_text)).setText("A harbor of secrets.");
        write.findViewById(R.id.write_comment_click).performClick();
        waitUntil(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertTrue(serverHas("A harbor of secrets."));
    }
}
