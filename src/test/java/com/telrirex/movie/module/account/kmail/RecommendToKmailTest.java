package com.telrirex.movie.module.account.kmail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.recommend.RecommendItemInfo;
import com.telrirex.movie.module.account.Kit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J62: recommend a movie with a reason, or a line, to K-mail; the checks before it goes out. */
public class RecommendToKmailTest extends AppTest {

    private View open() {
        signIn(1);
        KmailActivity a = launch(KmailActivity.class, new Intent());
        Kit.pauseClicks();
        return Kit.fragment(a, LeftKmailFragment.class).getView();
    }

    @Test
    public void recommendationIsSentAndConfirmed() {
        View form = open();
        ((EditText) form.findViewById(R.id.autoText)).setText("Dust Road");
        ((EditText) form.findViewById(R.id.reason_text)).setText("A western that takes its time.");
        form.findViewById(R.id.btn_commit_rc).performClick();
        // The server's answer, with the way to the movie's page.
        Dialog done = Kit.dialogShowing(form.getContext().getString(R.string.dialog_to_datail));
        assertTrue(Kit.shows(done.getWindow().getDecorView(), "ok"));
        RecommendItemInfo mine = ApiManager.getHomeApi().getRecommendListByDirection(0, 101).toBlocking().first();
        assertEquals(2, mine.getRtotal());
        assertEquals("A western that takes its time.", mine.getData().get(0).getReason());
    }

    @Test
    public void lineIsSent() {
        signIn(1);
        KmailActivity a = launch(KmailActivity.class, new Intent());
        View form = Kit.fragment(a, RightKmailFragment.class).getView();
        ((EditText) form.findViewById(R.id.lines_name)).setText("Dust Road");
        ((EditText) form.findViewById(R.id.reason_rc)).setText("Every letter finds its town.");
        Kit.pauseClicks();
        form.findViewById(R.id.bt_so).performClick();
        waitUntil(() -> a.getString(R.string.recommend_msg_sub_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) form.findViewById(R.id.reason_rc)).getText().toString());
        assertEquals(1, ApiManager.getHomeApi().getRecommendListByDirection(0, 101).toBlocking().first().getDtotal());
    }

    @Test
    public void missingReasonAndRepeatedMovieAreRefused() {
        View form = open();
        ((EditText) form.findViewById(R.id.autoText)).setText("The Long Field");
        form.findViewById(R.id.btn_commit_rc).performClick();
        assertEquals(form.getContext().getString(R.string.recommend_msg_lack_reason), ShadowToast.getTextOfLatestToast());

        // Lin recommended The Long Field before.
        ((EditText) form.findViewById(R.id.reason_text)).setText("Again.");
        Kit.pauseClicks();
        form.findViewById(R.id.btn_commit_rc).performClick();
        waitUntil(() -> "you have already recommended this movie".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ApiManager.getHomeApi().getRecommendListByDirection(0, 101).toBlocking().first().getRtotal());
    }
}
