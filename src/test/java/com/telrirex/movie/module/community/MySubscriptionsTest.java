/*
 * Drives the subscriptions screen through the app's own UI and checks the result against the
 * subscribe API. A signed-in user opens the screen from the Mine tab's topic row. The test waits
 * for the topic and tag lists to fill, then adds a tag through the input dialog. The helper myTags
 * reads the server's tag list back with a blocking call, so the final assertion does not depend on
 * what the screen shows.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.module.user.UserFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** My topic subscriptions, grouped by tags (MyPolisActivity, opened from the Mine tab); adding a tag. */
public class MySubscriptionsTest extends AppTest {

    /** As the Mine tab's topic "Manage" opens it: with no fixed tag, so on the first one ("All", 0). */
    static MyPolisActivity openMyTopics() {
        return launch(MyPolisActivity.class, new Intent().putExtras(new Bundle()));
    }

    /**
     * Blocks on the first emission of the subscribe list call and keeps only each tag's text, so
     * callers can test membership by name.
     */
    static List<String> myTags() {
        List<String> out = new ArrayList<>();
        for (Tag t : ApiManager.getSubscribeApi().getDefaultSubscribeList(0).toBlocking().first().getTag()) out.add(t.getTag());
        return out;
    }

    @Test
    public void showsMyTopicsAndAddsATag() {
        signIn(1);
        View mine = mainTab(2, UserFragment.class).getView();
        click(awaitRow(mine, "Film noir nights").findViewById(R.id.tv_manage));
        // The Manage click only records an intent; launching it here builds the activity the app
        // asked for, with whatever extras the click put in.
        MyPolisActivity a = launch(MyPolisActivity.class, nextStarted());
        // Row lookups return null until the list is bound, so the first check waits instead of
        // asserting at once.
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Film noir nights") != null);
        assertNotNull(row(a.findViewById(R.id.topic_view), "Wen Shu"));
        assertNotNull(row(a.findViewById(R.id.fixed_tag_list), "I manage"));
        assertNotNull(row(a.findViewById(R.id.tag_list), "Weekend"));

        click(a.findViewById(R.id.btn_add));
        typeInDialog(R.id.input_text, "Crime", R.id.confirm);
        waitUntil(() -> row(a.findViewById(R.id.tag_list), "Crime") != null);
        // The server's list must hold the new tag too, which shows the dialog's confirm reached
        // the API and not only the adapter.
        assertTrue(myTags().contains("Crime"));
    }
}
