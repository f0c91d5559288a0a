package com.telrirex.movie.module.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.module.community.findings.ChangeTopicCoverActivity;
import com.telrirex.movie.module.community.findings.SubscribeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.telrirex.movie.module.community.Screen.*;
import static org.junit.Assert.*;

/** J44 rules: leaving a topic unsubscribes, an ownerless topic can be taken over, only the owner changes the cover. */
public class TopicPageRulesTest extends AppTest {

    static SubscribeActivity openTopic(int topicId) {
        Intent intent = new Intent();
        intent.putExtra("topicID", topicId);
        intent.putExtra("dynamicID", 0);
        return launch(SubscribeActivity.class, intent);
    }

    static HotTopicBean topic(int topicId) {
        return ApiManager.getCollectApi().getDefaultTopicList(topicId, "new", 0, 101).toBlocking().first().getInfo();
    }

    @Test
    public void aMemberLeavesAndIsUnsubscribed() {
        signIn(1);
        SubscribeActivity page = openTopic(1);
        TextView subscribe = page.findViewById(R.id.subscribe_tv);
        waitUntil(() -> page.getString(R.string.has_subscribe).equals(subscribe.getText().toString()));
        click(subscribe);
        clickInDialog("确定");
        waitUntil(() -> page.getString(R.string.subscribe).equals(subscribe.getText().toString()));
        assertFalse(topic(1).isIssubscribedbyme());
    }

    @Test
    public void anOwnerlessTopicCanBeTakenOver() {
        signIn(1);
        SubscribeActivity page = openTopic(4);
        waitUntil(() -> page.findViewById(R.id.tv_become).isShown());
        click(page.findViewById(R.id.tv_become));
        waitUntil(() -> "Lin Yue".equals(((TextView) page.findViewById(R.id.user_name_tv)).getText().toString()));
        assertFalse(page.findViewById(R.id.tv_become).isShown());
        assertTrue(topic(4).isIsme());
    }

    @Test
    public void theOwnerPicksADefaultCover() {
        signIn(2);
        Intent intent = new Intent();
        intent.putExtra("topicID", 1);
        ChangeTopicCoverActivity a = launch(ChangeTopicCoverActivity.class, intent);
        View grid = a.findViewById(R.id.default_cover_rv);
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) grid).getChildCount() == 3);
        click(((android.view.ViewGroup) grid).getChildAt(1).findViewById(R.id.cover));
        Shadows.shadowOf(a).clickMenuItem(R.id.write_done);
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.ok_modify), toast());
        assertEquals("topic_cover_2.png", ApiManager.getCollectApi().getDefaultTopicList(1, "new", 0, 101)
                .toBlocking().first().getInfo().getCover());
    }

    @Test
    public void someoneElseCannotChangeTheCover() {
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("topicID", 1);
        ChangeTopicCoverActivity a = launch(ChangeTopicCoverActivity.class, intent);
        View grid = a.findViewById(R.id.default_cover_rv);
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) grid).getChildCount() == 3);
        click(((android.view.ViewGroup) grid).getChildAt(0).findViewById(R.id.cover));
        Shadows.shadowOf(a).clickMenuItem(R.id.write_done);
        waitUntil(() -> "only the topic owner can do this".equals(toast()));
        assertFalse(a.isFinishing());
    }
}
