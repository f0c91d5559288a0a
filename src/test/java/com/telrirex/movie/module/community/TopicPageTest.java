package com.telrirex.movie.module.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.community.findings.DiscussFragment;
import com.telrirex.movie.module.community.findings.SubscribeActivity;

import org.junit.Test;

import static com.telrirex.movie.module.community.DiscoverTopicsTest.openDiscover;
import static com.telrirex.movie.module.community.Screen.*;
import static org.junit.Assert.*;

/** J44: the topic page: its posts, subscribing with a tag; the owner's cover screen. */
public class TopicPageTest extends AppTest {

    /** Taps a topic in Discover and returns the page the app starts for it. */
    static Intent openFromDiscover(String title) {
        DiscussFragment discover = openDiscover();
        View page = discover.getView();
        waitUntil(() -> row(page, title) != null);
        tap(row(page, title), title);
        return nextStarted();
    }

    @Test
    public void topicFromDiscoverShowsItsPostsAndSubscribesWithATag() {
        signIn(3);
        Intent topic = openFromDiscover("#Film noir nights#");
        assertEquals(SubscribeActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("topicID", 0));
        SubscribeActivity page = launch(SubscribeActivity.class, topic);
        waitUntil(() -> row(root(page), "Night Harbor is the best harbor film") != null);
        assertTrue(shows(page, "Chen Mo"));
        TextView subscribe = page.findViewById(R.id.subscribe_tv);
        settle();
        String before = subscribe.getText().toString();
        click(subscribe);
        waitUntil(() -> dialog() != null && dialog().isShowing());
        click(find(dialog().getWindow().getDecorView(), "All"));
        clickInDialog(page.getString(R.string.tag_select_confirm));
        waitUntil(() -> !before.equals(subscribe.getText().toString()));
        assertTrue(ApiManager.getCollectApi().getDefaultTopicList(1, "new", 0, 101).toBlocking().first().getInfo().isIssubscribedbyme());
    }
}
