/*
 * Tests two topic-discovery rules on the Discover page of the Community tab, signed in as user 1
 * with 30 VIP days. The helpers re-read the first ten hot topics from the API each time. hot finds
 * a topic by name, and rowOf turns its index into the screen row by adding the number of pinned
 * topics, because the list shows pinned rows before hot ones. The effects of swipe-menu actions
 * are then checked against the API, not the screen.
 */
package com.telrirex.movie.module.community;

import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.HotTopicEntity;
import com.telrirex.movie.module.community.findings.DiscussFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.community.DiscoverTopicsTest.openDiscover;
import static org.junit.Assert.*;

/** Topic discovery rules: delivering my tags subscribes a topic; a topic whose owner I blocked offers no actions. */
public class DiscoverTopicRulesTest extends AppTest {

    private static HotTopicBean hot(String topic) {
        for (HotTopicBean t : ApiManager.getHotTopicApi().getHotTopics(0, 10).toBlocking().first().getData()) {
            if (topic.equals(t.getTopic())) return t;
        }
        // Returns null when the topic is missing, so a caller chaining isIssubscribedbyme fails
        // with a NullPointerException instead of an assertion message.
        return null;
    }

    /** The row of a topic in the screen's list: the pinned topics first, then the hot ones. */
    private static int rowOf(String topic) {
        HotTopicEntity e = ApiManager.getHotTopicApi().getHotTopics(0, 10).toBlocking().first();
        // Example: with one pinned topic and "Weekend picks" at data index 2, the screen row is 1
        // + 2 = 3.
        for (int i = 0; i < e.getData().size(); i++) if (topic.equals(e.getData().get(i).getTopic())) return e.getTop().size() + i;
        // Throwing instead of returning a sentinel row makes a missing topic fail the test at
        // once, naming the topic.
        throw new AssertionError(topic);
    }

    @Test
    public void deliveringATagSubscribesTheTopic() {
        backend.setVipDays(1, 30);
        signIn(1);
        DiscussFragment discover = openDiscover();
        View page = discover.getView();
        waitUntil(() -> row(page, "#Weekend picks#") != null);
        assertFalse(hot("Weekend picks").isIssubscribedbyme());

        // Menu item 0 on the topic's row leads to the tag choice that pickTag answers on the next
        // line.
        swipeMenu((SwipeMenuRecyclerView) page.findViewById(R.id.hot_topic_rv), rowOf("Weekend picks"), 0);
        TopicPageTest.pickTag("Weekend");
        waitUntil(() -> hot("Weekend picks").isIssubscribedbyme());
        assertEquals("Weekend", hot("Weekend picks").getTag().get(0).getTag());
    }

    @Test
    public void aTopicWhoseOwnerIBlockedCannotBeUnfollowed() {
        backend.setVipDays(1, 30);
        signIn(1);
        // The block is set through the API before the page opens, so the screen loads with it
        // already in place.
        ApiManager.getUserStore().blockUser(100, 2).toBlocking().first();
        DiscussFragment discover = openDiscover();
        View page = discover.getView();
        waitUntil(() -> row(page, "#Film noir nights#") != null);
        // Item 1 of row 0's menu is the unsubscribe action, which the block turns into the
        // blacklist toast.
        swipeMenu((SwipeMenuRecyclerView) page.findViewById(R.id.hot_topic_rv), 0, 1);
        assertEquals(discover.getString(R.string.user_blacklist), toast());
        // The topic is still subscribed on the server after the refused action.
        assertTrue(hot("Film noir nights").isIssubscribedbyme());
    }
}
