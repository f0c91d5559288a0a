/*
 * Sends a message to the official account and waits for the answer, which quotes it after "your
 * message has reached us: ". A fresh ChatWithOfficialActivity is then launched without sending
 * anything, and the same answer must appear there too, showing the thread outlives the first
 * screen.
 */
package com.telrirex.movie.module.account.message;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertTrue;

/** Write to the official account; the thread keeps the message and the answer. */
public class ChatWithOfficialTest extends AppTest {

    @Test
    public void messageAndAnswerShowAndStayInTheThread() {
        signIn(1);
        ChatWithOfficialActivity a = launch(ChatWithOfficialActivity.class, new Intent());
        a.findViewById(R.id.btn_comment).performClick();
        typeInDialog(R.id.edittext_comment, "Where is my invoice?", R.id.button_send);
        waitUntil(() -> shows(a, "your message has reached us: Where is my invoice?"));
        assertTrue(shows(a, "Where is my invoice?"));

        // Nothing is typed on this screen, so the answer can only come from the kept thread.
        ChatWithOfficialActivity again = launch(ChatWithOfficialActivity.class, new Intent());
        waitUntil(() -> shows(again, "your message has reached us: Where is my invoice?"));
    }
}
