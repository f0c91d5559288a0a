/*
 * Checks who may do what on a topic page: a subscribed member leaving, a user claiming a topic
 * without an owner, and changing the cover as owner versus non-owner. Pages are opened by intents
 * carrying topic id extras, the UI is driven, and the result is read back through
 * TopicPageTest.topic, which fetches the topic's header from the server. Both cover tests share
 * pickDefaultCover, which picks and saves a cover and leaves each test to check the outcome.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.community.findings.ChangeTopicCoverActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;
import static com.telrirex.movie.module.community.TopicPageTest.topic;

/** Topic page rules: leaving a topic unsubscribes, an ownerless topic can be taken over, only the owner changes the cover. */
public class TopicPageRulesTest extends AppTest {

    /**
     * Puts dynamicID 0 alongside the topic id on every topic page this helper opens.
     */
    static SubscribeActivity openTopic(int topicId) {
        Intent intent = new Intent();
        intent.putExtra("topicID", topicId);
        intent.putExtra("dynamicID", 0);
        return launch(SubscribeActivity.class, intent);
    }

    @Test
    public void aMemberLeavesAndIsUnsubscribed() {
        signIn(1);
        SubscribeActivity page = openTopic(1);
        TextView subscribe = page.findViewById(R.id.subscribe_tv);
        // The button's text shows the state: has_subscribe means already subscribed, so the test
        // waits for it before tapping.
        waitUntil(() -> page.getString(R.string.has_subscribe).equals(subscribe.getText().toString()));
        click(subscribe);
        // Leaving asks for confirmation, and "OK" must be tapped before the unsubscribe happens.
        clickInDialog("OK");
        waitUntil(() -> page.getString(R.string.subscribe).equals(subscribe.getText().toString()));
        assertFalse(topic(1).isIssubscribedbyme());
    }

    @Test
    public void anOwnerlessTopicCanBeTakenOver() {
        signIn(1);
        SubscribeActivity page = openTopic(4);
        // The take-over button is expected for topic 4, which has no owner, once the header has
        // loaded.
        waitUntil(() -> page.findViewById(R.id.tv_become).isShown());
        click(page.findViewById(R.id.tv_become));
        // The claiming user's name showing as owner is the sign the claim succeeded.
        waitUntil(() -> "Lin Yue".equals(((TextView) page.findViewById(R.id.user_name_tv)).getText().toString()));
        assertFalse(page.findViewById(R.id.tv_become).isShown());
        assertTrue(topic(4).isIsme());
    }

    /** The cover screen of topic 1 with the default cover at index picked and saved. */
    private static ChangeTopicCoverActivity pickDefaultCover(int index) {
        Intent intent = new Intent();
        intent.putExtra("topicID", 1);
        ChangeTopicCoverActivity a = launch(ChangeTopicCoverActivity.class, intent);
        RecyclerView grid = a.findViewById(R.id.default_cover_rv);
        // The grid is expected to hold exactly three default covers, so index must be 0, 1 or 2.
        waitUntil(() -> grid.getChildCount() == 3);
        click(grid.getChildAt(index).findViewById(R.id.cover));
        Shadows.shadowOf(a).clickMenuItem(R.id.write_done);
        return a;
    }

    @Test
    public void theOwnerPicksADefaultCover() {
        signIn(2);
        ChangeTopicCoverActivity a = pickDefaultCover(1);
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.ok_modify), toast());
        // Index 1 picked above maps to "topic_cover_2.png", the second of the three covers.
        assertEquals("topic_cover_2.png", topic(1).getCover());
    }

    @Test
    public void someoneElseCannotChangeTheCover() {
        signIn(1);
        ChangeTopicCoverActivity a = pickDefaultCover(0);
        // User 1 is not topic 1's owner, so the refusal comes as a toast and the screen stays
        // open.
        waitUntil(() -> "only the topic owner can do this".equals(toast()));
        assertFalse(a.isFinishing());
    }
}
