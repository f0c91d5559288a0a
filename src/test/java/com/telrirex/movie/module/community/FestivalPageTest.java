/*
 * openFestival, which FestivalPageRulesTest also uses, launches the festival page with the award
 * id, special_type 300 and an edition number. The test opens edition 2 of festival 1 and checks
 * its winners and venue. It then subscribes with the "All" tag through TopicPageTest's helper.
 * Finally it clicks the same button again, confirms, and waits until the festival is among the
 * pinned hot topics.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.HotTopicBean;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** A festival's page: the winners of an edition; subscribing to it and pinning it. */
public class FestivalPageTest extends AppTest {

    static FestivalPolisActivity openFestival(int awardId, int number) {
        Intent intent = new Intent();
        intent.putExtra("special_source_id", awardId);
        intent.putExtra("special_type", 300);
        intent.putExtra("special_award_number", number);
        return launch(FestivalPolisActivity.class, intent);
    }

    @Test
    public void showsTheWinnersAndIsSubscribedAndPinned() {
        signIn(1);
        FestivalPolisActivity page = openFestival(1, 2);
        waitUntil(() -> shows(page, "The Long Field"));
        assertTrue(shows(page, "Best Actor"));
        assertTrue(shows(page, "Tom Reyes"));
        assertTrue(shows(page, "Venue: Harbor Hall"));

        TextView subscribe = page.findViewById(R.id.subscribe_tv);
        TopicPageTest.subscribeWithTag(subscribe, "All");

        // Once the topic is subscribed, a second click on the same button, confirmed with OK, pins
        // it.
        click(subscribe);
        clickInDialog("OK");
        // Polls the API's pinned list until "Harbor Film Awards" appears; the lambda returns false
        // while it is missing.
        waitUntil(() -> {
            for (HotTopicBean t : ApiManager.getHotTopicApi().getHotTopics(0, 10).toBlocking().first().getTop()) {
                if ("Harbor Film Awards".equals(t.getTopic())) return true;
            }
            return false;
        });
    }
}
