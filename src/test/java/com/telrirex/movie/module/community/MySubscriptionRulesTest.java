package com.telrirex.movie.module.community;

import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.SubscribeListInfo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.community.MySubscriptionsTest.openMyTopics;
import static org.junit.Assert.*;

/** Topic subscription rules: remove or leave a topic by swipe, filter by my tag or by "I manage", refuse a duplicate tag. */
public class MySubscriptionRulesTest extends AppTest {

    private static List<String> subscribed() {
        List<String> out = new ArrayList<>();
        // Names keep the server's order, and the checks below compare them with a one-item list.
        for (SubscribeListInfo.DataBean t : ApiManager.getSubscribeApi().getDefaultSubscribeList(0).toBlocking().first().getData()) out.add(t.getTopic());
        return out;
    }

    private static MyPolisActivity openAll() {
        MyPolisActivity a = openMyTopics();
        // The "Wen Shu" row appearing shows the list has loaded, because the swipe tests then
        // address rows by index.
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Wen Shu") != null);
        return a;
    }

    @Test
    public void swipeRemovesATopic() {
        signIn(1);
        MyPolisActivity a = openAll();
        // Row 1 (Wen Shu, not pinned); its second menu item ("Delete group") deletes it from my topics.
        swipeMenu((SwipeMenuRecyclerView) a.findViewById(R.id.topic_view), 1, 1);
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Wen Shu") == null);
        assertEquals(Collections.singletonList("Film noir nights"), subscribed());
    }

    @Test
    public void aMemberLeavesFromTheTopicMenu() {
        signIn(1);
        MyPolisActivity a = openAll();
        // Menu item 0 on the same row leaves the topic after an OK dialog, and ends in the same
        // state as the delete in swipeRemovesATopic.
        swipeMenu((SwipeMenuRecyclerView) a.findViewById(R.id.topic_view), 1, 0);
        clickInDialog("OK");
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Wen Shu") == null);
        assertEquals(Collections.singletonList("Film noir nights"), subscribed());
    }

    @Test
    public void myTagNarrowsTheList() {
        signIn(1);
        // One tag is set on a source through the API before the screen opens, so the tag list is
        // loaded already holding "Weekend".
        ApiManager.getTagApi().editSourceTags(300, 1, new ArrayList<>(Collections.singletonList(64))).toBlocking().first();
        MyPolisActivity a = openAll();
        View weekend = row(a.findViewById(R.id.tag_list), "Weekend");
        tap(weekend, "Weekend");
        // Filtering by that tag hides Wen Shu's row while the Film noir nights row stays.
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Wen Shu") == null);
        assertNotNull(row(a.findViewById(R.id.topic_view), "Film noir nights"));
    }

    @Test
    public void meManageListsOnlyTheTopicsIOwn() {
        signIn(1);
        MyPolisActivity a = openAll();
        tap(row(a.findViewById(R.id.fixed_tag_list), "I manage"), "I manage");
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Film noir nights") == null);
        assertNull(row(a.findViewById(R.id.topic_view), "Wen Shu"));
        assertTrue(a.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void aDuplicateTagNameIsRefused() {
        signIn(1);
        MyPolisActivity a = openAll();
        click(a.findViewById(R.id.btn_add));
        typeInDialog(R.id.input_text, "Weekend", R.id.confirm);
        assertEquals(a.getString(R.string.publish_tag_particular_caution), toast());
        // The subscription list still reports one tag, so the duplicate name was not added on the
        // server.
        assertEquals(1, ApiManager.getSubscribeApi().getDefaultSubscribeList(0).toBlocking().first().getTag().size());
    }
}
