/*
 * Exercises both K-mail fragments: LeftKmailFragment takes a movie name and a reason, and
 * RightKmailFragment takes a name and a line. Results are read back through
 * getRecommendListByDirection(0, 101). Its rtotal is 1 before any send here and 2 after the
 * accepted recommendation, and its dtotal is 1 after the line. open() signs in user 1 and returns
 * the left fragment's view, which two of the tests share.
 */
package com.telrirex.movie.module.account.kmail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.recommend.RecommendItemInfo;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recommend a movie with a reason, or a line, to K-mail; the checks before it goes out. */
public class RecommendToKmailTest extends AppTest {

    /**
     * Returns the fragment's root view, not the activity, so later findViewById lookups stay
     * inside the left form.
     */
    private View open() {
        signIn(1);
        KmailActivity a = launch(KmailActivity.class, new Intent());
        return fragment(a, LeftKmailFragment.class).getView();
    }

    @Test
    public void recommendationIsCheckedSentAndConfirmed() {
        View form = open();
        // Picking a suggested movie that has a programme offers the programme's page instead.
        AutoCompleteTextView name = form.findViewById(R.id.autoText);
        name.setText("Short");
        // The adapter must hold exactly one suggestion for "Short" before the dropdown is shown;
        // otherwise item 0 could be a different movie.
        waitUntil(() -> name.getAdapter().getCount() == 1);
        name.showDropDown();
        // A frame is run before the popup's first child is read, so the dropdown rows can exist.
        frame();
        ListView choices = (ListView) popup().getContentView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Dialog offer = awaitDialog(form.getContext().getString(R.string.dialog_to_datail));
        assertTrue(shows(offer.getWindow().getDecorView(), "Short Cuts Weekly already has a K-star programme."));
        // Cancelling the offer also clears the name field, as the next assertion checks.
        clickInDialog(form.getContext().getString(R.string.dialog_cancel));
        assertEquals("", name.getText().toString());

        name.setText("Dust Road");
        ((EditText) form.findViewById(R.id.reason_text)).setText("A western that takes its time.");
        form.findViewById(R.id.btn_commit_rc).performClick();
        // The server's thanks; the form is cleared for the next one.
        waitUntil(() -> "Thank you, your recommendation has been sent.".equals(toast()));
        assertEquals("", name.getText().toString());
        // Direction 0 and 101 are passed as they stand. The count goes from 1 to 2 with this send,
        // and the new reason comes first in the list.
        RecommendItemInfo mine = ApiManager.getRecommendService().getRecommendListByDirection(0, 101).toBlocking().first();
        assertEquals(2, mine.getRtotal());
        assertEquals("A western that takes its time.", mine.getData().get(0).getReason());
    }

    @Test
    public void lineIsSent() {
        signIn(1);
        KmailActivity a = launch(KmailActivity.class, new Intent());
        // The line form lives in the right fragment, so its view is taken from there instead of
        // through open().
        View form = fragment(a, RightKmailFragment.class).getView();
        ((EditText) form.findViewById(R.id.lines_name)).setText("Dust Road");
        ((EditText) form.findViewById(R.id.reason_rc)).setText("Every letter finds its town.");
        form.findViewById(R.id.bt_so).performClick();
        waitUntil(() -> a.getString(R.string.recommend_msg_sub_success).equals(toast()));
        assertEquals("", ((EditText) form.findViewById(R.id.reason_rc)).getText().toString());
        // One line sent gives a dtotal of 1.
        assertEquals(1, ApiManager.getRecommendService().getRecommendListByDirection(0, 101).toBlocking().first().getDtotal());
    }

    @Test
    public void missingReasonAndRepeatedMovieAreRefused() {
        View form = open();
        ((EditText) form.findViewById(R.id.autoText)).setText("The Long Field");
        // No reason is filled in yet, so the lack-of-reason toast comes before any check against
        // earlier recommendations.
        form.findViewById(R.id.btn_commit_rc).performClick();
        assertEquals(form.getContext().getString(R.string.recommend_msg_lack_reason), toast());

        // Lin recommended The Long Field before.
        ((EditText) form.findViewById(R.id.reason_text)).setText("Again.");
        pause();
        form.findViewById(R.id.btn_commit_rc).performClick();
        // The refusal is compared as a literal, like the thanks message above, not through a
        // string resource.
        waitUntil(() -> "you have already recommended this movie".equals(toast()));
        // The refused repeat leaves rtotal at 1, the earlier recommendation of The Long Field.
        assertEquals(1, ApiManager.getRecommendService().getRecommendListByDirection(0, 101).toBlocking().first().getRtotal());
    }
}
