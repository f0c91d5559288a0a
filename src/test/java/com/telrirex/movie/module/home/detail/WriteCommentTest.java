/*
 * Drives two ways of commenting on movie 1 as user 1. One starts from the detail's comments entry,
 * which starts MovieCommentsActivity with movie_detail_bottom_boolean set. The other launches
 * WriteCommentActivity directly with baseID 1. Each path ends by finding the text in the server's
 * comment list through serverHas and checking RESULT_OK on the activity; the second also checks
 * user 3's at-list.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.module.home.kstar.CommentDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment written from the detail's comment entry, emoticons at hand, is posted on the movie. */
public class WriteCommentTest extends AppTest {

    /**
     * Reads one fetch of getCommentList(1, 0, 0) and matches the text exactly, so a trailing space
     * or a missing mention makes it return false.
     */
    private boolean serverHas(String text) {
        for (CommentEntity.DataBean c : ApiManager.getCommentService().getCommentList(1, 0, 0).toBlocking().first().getData()) {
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
        MovieCommentsActivity comments = launchDrawn(backend, MovieCommentsActivity.class, bar);
        // Opened from the detail's comment entry, the input comes up at once.
        awaitFragment(comments, CommentDialog.class);
        // The emoticon panel lists the emoticons; a picked one goes into the comment.
        View input = awaitDialog(R.id.edittext_comment).getWindow().getDecorView();
        click(input.findViewById(R.id.button_emoji));
        tap(awaitRow(input.findViewById(R.id.recycerView), "(^_^)"), "(^_^)");
        // After one tap the field holds only "(^_^)", so the picked emoticon goes into an empty
        // input.
        assertEquals("(^_^)", text(input, R.id.edittext_comment));
        typeInDialog(R.id.edittext_comment, "The fog stays with you.", R.id.button_send);
        waitUntil(() -> toasted(R.string.send_comment_success));
        assertTrue(serverHas("The fog stays with you."));
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
    }

    @Test
    public void writeCommentScreenPostsAndCloses() {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("baseID", 1);
        WriteCommentActivity write = launchDrawn(backend, WriteCommentActivity.class, intent);
        EditText field = write.findViewById(R.id.write_comment_edit_text);
        field.setText("A harbor of secrets. ");
        // Typing @ opens the people to mention; the one picked is sent with the comment.
        field.setSelection(field.length());
        field.append("@");
        // The @ starts a picker activity; its result is delivered by hand with an at-bean for id 3
        // named Ada, so the text sent becomes "A harbor of secrets. @Ada".
        shadowOf(write).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("atuser_userinfo", new DynamicDataBean.DynamicAtBean(3, "Ada")));
        write.findViewById(R.id.write_comment_click).performClick();
        waitUntil(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertTrue(serverHas("A harbor of secrets. @Ada"));
        assertTrue(as(3, "Message/get_at_list").contains("A harbor of secrets. @Ada"));
    }
}
