/*
 * Forwards a friend's dynamic from the friends feed. The forward-count click must start
 * ForwardActivity with forward type 900, which the test then launches, fills in and sends. Success
 * is checked three ways: the send toast, the newest entry in user 1's dynamic list, and the
 * forward's text appearing in the same feed view that was opened first.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.community.forward.ForwardActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** Forward a friend's dynamic from its card; the forward lands in my dynamics and the friends feed. */
public class ForwardDynamicTest extends AppTest {

    @Test
    public void forwardsADynamicWithAWord() {
        backend.setVipDays(1, 30);
        signIn(1);
        View page = FriendsFeedTest.friendsFeed();
        click(awaitRow(page, "Watching Paper Moon Street again").findViewById(R.id.tv_forward_num));
        Intent next = nextStarted();
        assertEquals(ForwardActivity.class.getName(), next.getComponent().getClassName());
        // 900 is also the type the saved forward carries, which is checked below on the server
        // copy.
        assertEquals(900, next.getIntExtra("forward_type", 0));

        ForwardActivity forward = launch(ForwardActivity.class, next);
        // Waiting for the original's text makes sure the screen has loaded before the content is
        // typed.
        waitUntil(() -> shows(forward, "Watching Paper Moon Street again"));
        ((EditText) forward.findViewById(R.id.et_forward_content)).setText("Same here.");
        click(forward.findViewById(R.id.tv_send));
        waitUntil(forward::isFinishing);
        assertEquals(forward.getString(R.string.send_success), toast());

        // get(0) relies on the new forward being the newest entry in the first page of ten.
        SelectionEntity.DataBean mine = ApiManager.getUserService().getDynamicList(1, 0, 10).toBlocking().first().getData().get(0);
        assertEquals(900, mine.getType());
        assertEquals("Same here.", mine.getContent());
        // The feed view opened at the start is reused, so this passes only if that feed refreshes
        // after the forward.
        waitUntil(() -> row(page, "Same here.") != null);
    }
}
