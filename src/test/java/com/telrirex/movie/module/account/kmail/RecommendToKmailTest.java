package com.telrirex.movie.module.account.kmail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.recommend.RecommendItemInfo;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J62: recommend a movie with a reason, or a line, to K-mail; the checks before it goes out. */
public class RecommendToKmailTest extends AppTest {

    private View open() {
        signIn(1);
        KmailActivity a = launch(KmailActivity.class, new Intent());
        return fragment(a, LeftKmailFragment.class).getView();
    }

    @Test
    public void recommendationIsSentAndConfirmed() {
        View form = open();
        ((EditText) form.findViewById(R.id.autoText)).setText("Dust Road");
        ((EditText) form.findViewById(R.id.reason_text)).setText("A western that takes its time.");
        form.findViewById(R.id.btn_commit_rc).performClick();
        // The server's answer, with the way to the movie's page.
        Dialog done = awaitDialog(form.getContext().getString(R.string.dialog_to_datail));
        assertTrue(shows(done.getWindow().getDecorView(), "ok"));
        RecommendItemInfo mine = ApiManager.getHomeApi().getRecommendListByDirection(0, 101).toBlocking().first();
        assertEquals(2, mine.getRtotal());
        assertEquals("A western that takes its time.", mine.getData().get(0).getReason());
    }

    @Test
    public void lineIsSent() {
        signIn(1);
        KmailActivity a = launch(KmailActivity.class, new Intent());
        View form = fragment(a, RightKmailFragment.class).getView();
        ((EditText) form.findViewById(R.id.lines_name)).setText("Dust Road");
        ((EditText) form.findViewById(R.id.reason_rc)).setText("Every letter finds its town.");
        form.findViewById(R.id.bt_so).performClick();
        waitUntil(() -> a.getString(R.string.recommend_msg_sub_success).equals(toast()));
        assertEquals("", ((EditText) form.findViewById(R.id.reason_rc)).getText().toString());
        assertEquals(1, ApiManager.getHomeApi().getRecommendListByDirection(0, 101).toBlocking().first().getDtotal());
    }

    @Test
    public void missingReasonAndRepeatedMovieAreRefused() {
        View form = open();
        ((EditText) form.findViewById(R.id.autoText)).setText("The Long Field");
        form.findViewById(R.id.btn_commit_rc).performClick();
        assertEquals(form.getContext().getString(R.string.recommend_msg_lack_reason), toast());

        // Lin recommended The Long Field before.
        ((EditText) form.findViewById(R.id.reason_text)).setText("Again.");
        pause();
        form.findViewById(R.id.btn_commit_rc).performClick();
        waitUntil(() -> "you have already recommended this movie".equals(toast()));
        assertEquals(1, ApiManager.getHomeApi().getRecommendListByDirection(0, 101).toBlocking().first().getRtotal());
    }
}
