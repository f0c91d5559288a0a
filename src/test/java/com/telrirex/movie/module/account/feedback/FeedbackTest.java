/*
 * Sends a feedback text from FeedbackActivity and waits for the field to be cleared and an "ok"
 * toast. It then opens the history through the menu and waits for the same text to show. A second
 * test submits with nothing typed and expects the feedback_empty toast.
 */
package com.telrirex.movie.module.account.feedback;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Send feedback, then find it in the feedback history. */
public class FeedbackTest extends AppTest {

    @Test
    public void feedbackIsSentAndListedInTheHistory() {
        signIn(1);
        FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
        EditText text = a.findViewById(R.id.feedback_tv1);
        text.setText("The player stops after ten minutes.");
        a.findViewById(R.id.feedback_btn2).performClick();
        // The cleared field is what marks the send as finished; the toast is checked only after
        // that.
        waitUntil(() -> text.getText().length() == 0);
        assertEquals("ok", toast());

        // The menu click produces an intent, which is checked and then launched by hand as the
        // history screen.
        shadowOf(a).clickMenuItem(R.id.action_history);
        Intent toHistory = nextStarted();
        assertEquals(FeedbackHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        FeedbackHistoryActivity history = launch(FeedbackHistoryActivity.class, toHistory);
        waitUntil(() -> shows(history, "The player stops after ten minutes."));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        signIn(1);
        FeedbackActivity a = launch(FeedbackActivity.class, new Intent());
        // No text was set, so the submit is made with an empty field.
        a.findViewById(R.id.feedback_btn2).performClick();
        assertEquals(a.getString(R.string.feedback_empty), toast());
    }
}
