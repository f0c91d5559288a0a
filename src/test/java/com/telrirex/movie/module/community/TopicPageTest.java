/*
 * Covers the topic page reached from Discover and by direct intent: its posts, subscribing with a
 * tag, likes landing on the tapped row, and a post's location link. Helpers here are shared with
 * other tests. topic reads a topic's header from the server, openFromDiscover returns the intent
 * Discover started, and subscribeWithTag drives the button and the tag dialog to completion. The
 * location test first publishes two posts into one topic as other users, so the map intent can be
 * checked against the row that was tapped.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.findings.DiscussFragment;
import com.telrirex.movie.module.community.findings.SubscribeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.community.DiscoverTopicsTest.openDiscover;
import static com.telrirex.movie.module.community.DynamicDetailRulesTest.info;
import static com.telrirex.movie.module.community.TopicPageRulesTest.openTopic;
import static org.junit.Assert.*;

/** The topic page: its posts, subscribing with a tag; the owner's cover screen. */
public class TopicPageTest extends AppTest {

    /** The topic as the server keeps it (its page's header). */
    static HotTopicBean topic(int topicId) {
        // Asks for the topic's posts with "new", 0 and 101 and keeps only the info part; callers
        // use it for flags such as subscribed or owner.
        return ApiManager.getTopicApi().getDefaultTopicList(topicId, "new", 0, 101).toBlocking().first().getInfo();
    }

    /** Taps a topic in Discover and returns the page the app starts for it. */
    static Intent openFromDiscover(String title) {
        DiscussFragment discover = openDiscover();
        // Waits for the topic's row first, then taps the title text inside it; the started intent
        // is read right after.
        tap(awaitRow(discover.getView(), title), title);
        return nextStarted();
    }

    /** Picks a tag in the app's tag dialog (the one a subscription opens) and confirms it. */
    static void pickTag(String tag) {
        // The tag dialog opens after the subscribe tap, so the test waits for it before looking up
        // any tag in it.
        waitUntil(() -> dialog() != null);
        click(find(dialog().getWindow().getDecorView(), tag));
        clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.tag_select_confirm));
    }

    /** Subscribes with the subscribe button and a tag; waits until the button tells of it. */
    static void subscribeWithTag(TextView subscribe, String tag) {
        settle();
        // The text before the tap is kept; the wait below ends only when it changes, which marks
        // the subscription as applied on the page.
        String before = subscribe.getText().toString();
        click(subscribe);
        pickTag(tag);
        waitUntil(() -> !before.equals(subscribe.getText().toString()));
    }

    @Test
    public void topicFromDiscoverShowsItsPostsAndSubscribesWithATag() {
        backend.setVipDays(3, 30);
        signIn(3);
        Intent topic = openFromDiscover("#Film noir nights#");
        assertEquals(SubscribeActivity.class.getName(), topic.getComponent().getClassName());
        // Discover passes topic id 1 for this title; the default 0 would mean the extra was
        // missing.
        assertEquals(1, topic.getIntExtra("topicID", 0));
        SubscribeActivity page = launch(SubscribeActivity.class, topic);
        waitUntil(() -> row(root(page), "Night Harbor is the best harbor film") != null);
        assertTrue(shows(page, "Chen Mo"));
        // "All" is picked in the dialog; the server flag checked next confirms the subscription.
        subscribeWithTag(page.findViewById(R.id.subscribe_tv), "All");
        assertTrue(topic(1).isIssubscribedbyme());
    }

    @Test
    public void aLikeGoesToTheTappedRow() {
        signIn(1);
        SubscribeActivity page = openTopic(4);
        // Waiting for one row first makes sure the list has loaded before the row to tap is looked
        // up.
        awaitRow(root(page), "Only my friends should see this one.");
        click(awaitRow(root(page), "Watching Paper Moon Street again").findViewById(R.id.tv_fabulous_num));
        // The tap on this row must set the liked flag of dynamic 2 while dynamic 4 stays unliked.
        waitUntil(() -> info(2).isIslikedbyme());
        assertFalse(info(4).isIslikedbyme());
    }

    @Test
    public void aLocationOpensTheMapAtThatRowsPlace() {
        // Two users publish into "Weekend picks" with different places, so a map opened with the
        // wrong row's coordinates fails the checks below.
        as(2, "Dynamic/publish_dynamic", "content", "Rooftop screening tonight.", "topic[]", "Weekend picks",
                "location", "Harbor Cinema", "latitude", "22.28", "longitude", "114.16");
        as(3, "Dynamic/publish_dynamic", "content", "Matinee at the old hall.", "topic[]", "Weekend picks",
                "location", "Old Hall", "latitude", "31.23", "longitude", "121.47");
        signIn(1);
        SubscribeActivity page = openTopic(4);
        awaitRow(root(page), "Only my friends should see this one.");
        click(awaitRow(root(page), "Rooftop screening tonight.").findViewById(R.id.layout_location));
        Intent map = nextStarted();
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        // 22.28 and 114.16 belong to the tapped post; the other post carries 31.23 and 121.47. The
        // 1e-9 tolerance only absorbs parsing the strings into doubles.
        assertEquals(22.28, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(114.16, map.getDoubleExtra("longitude", 0), 1e-9);
    }
}
