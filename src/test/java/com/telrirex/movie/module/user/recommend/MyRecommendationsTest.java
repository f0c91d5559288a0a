/*
 * Tests the user's recommendations screen, opened the way a chat card opens it. The test deletes
 * the pending recommendation through its confirm dialog, then checks the screen, the service total
 * and that the dialog closed.
 */
package com.telrirex.movie.module.user.recommend;

import android.app.Dialog;
import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My recommendations, opened from a chat card at one of them; delete one. */
public class MyRecommendationsTest extends AppTest {

    @Test
    public void listShowsMyRecommendationAndDeletesIt() {
        signIn(1);
        Intent intent = new Intent();
        // A recommendation id and a direction type, under the keys the chat card uses to open this
        // screen.
        intent.putExtra("recommend_id_key", 4);
        intent.putExtra("recommend_dir_type", 100);
        RecommendActivity a = launch(RecommendActivity.class, intent);
        waitUntil(() -> shows(a, "Three summers you will remember."));

        // The row's delete button (shown while the recommendation waits for approval).
        row(a.findViewById(R.id.rv_reminds), "Three summers you will remember.").findViewById(R.id.img_delete).performClick();
        // awaitDialog waits for the dialog whose message is the delete question. OK is then tapped
        // inside that dialog's own window.
        Dialog confirm = awaitDialog(a.getString(R.string.str_var_delete_recommend_yes_or_no));
        tap(confirm.getWindow().getDecorView(), "OK");
        waitUntil(() -> !shows(a, "Three summers you will remember."));
        // The service's list by direction, called with arguments 0 and 101, reports a total of
        // zero after the delete.
        assertEquals(0, ApiManager.getRecommendService().getRecommendListByDirection(0, 101).toBlocking().first().getRtotal());
        // Confirming must also dismiss the dialog.
        assertFalse(confirm.isShowing());
    }
}
