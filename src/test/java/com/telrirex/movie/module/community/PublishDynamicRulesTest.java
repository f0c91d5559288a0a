/*
 * Checks three publishing rules of the dynamic editor, each starting from a signed-in user and a
 * freshly launched editor. Posts are counted or read back through the user and topic APIs with
 * blocking calls. Each check therefore compares server state before and after, instead of trusting
 * the screen alone. The draft test relies on state kept between two launches of the same activity
 * class.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SubscribeTopicEntity;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** Publishing rules: nothing to publish is refused, unsent text is kept as a draft, a topic page's post lands in the topic. */
public class PublishDynamicRulesTest extends AppTest {

    private static DynamicStateActivity openEditor(Intent intent) {
        return launch(DynamicStateActivity.class, intent);
    }

    /**
     * Reads only the total from the first page of user 1's dynamic list; comparing totals before
     * and after shows whether anything was stored.
     */
    private static int myDynamics() {
        return ApiManager.getUserService().getDynamicList(1, 0, 10).toBlocking().first().getTotal();
    }

    @Test
    public void anEmptyPostIsRefused() {
        signIn(1);
        int before = myDynamics();
        DynamicStateActivity state = openEditor(new Intent());
        ((EditText) state.findViewById(R.id.et_dynamic_txt)).setText("   ");
        Shadows.shadowOf(state).clickMenuItem(R.id.write_done);
        assertEquals(state.getString(R.string.publish_record_empty_input_hint), toast());
        // A refused post keeps the editor open, and the count must stay as it was before the tap.
        assertFalse(state.isFinishing());
        assertEquals(before, myDynamics());
    }

    @Test
    public void unsentTextComesBackNextTime() {
        signIn(1);
        DynamicStateActivity first = openEditor(new Intent());
        ((EditText) first.findViewById(R.id.et_dynamic_txt)).setText("Half a thought about Dust Road");
        // Leaving with back, not publishing, is what should keep the text; the second editor opens
        // with a plain intent and must restore it.
        first.onBackPressed();
        DynamicStateActivity again = openEditor(new Intent());
        assertEquals("Half a thought about Dust Road", ((EditText) again.findViewById(R.id.et_dynamic_txt)).getText().toString());
    }

    @Test
    public void aPostFromATopicPageJoinsThatTopic() {
        signIn(1);
        Intent intent = new Intent();
        // The topic extra carries id 4 and its title; the same id 4 is queried after publishing.
        intent.putExtra("topic", new DynamicDataBean.DynamicTopicBean(4, "Weekend picks"));
        DynamicStateActivity state = openEditor(intent);
        assertTrue(shows(state, "Weekend picks"));
        ((EditText) state.findViewById(R.id.et_dynamic_txt)).setText("Lantern Festival on Saturday.");
        Shadows.shadowOf(state).clickMenuItem(R.id.write_done);
        waitUntil(state::isFinishing);
        // Reads the topic's posts sorted by "new", so the just-published post is expected at index
        // 0.
        SubscribeTopicEntity topic = ApiManager.getTopicApi().getDefaultTopicList(4, "new", 0, 101).toBlocking().first();
        assertEquals("Lantern Festival on Saturday.", topic.getData().get(0).getContent());
    }
}
