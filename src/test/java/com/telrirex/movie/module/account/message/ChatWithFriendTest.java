package com.telrirex.movie.module.account.message;

import android.app.Activity;
import android.content.Intent;

import com.suke.widget.SwitchButton;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.Kit;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.service.ChatService2;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.Rec;

import static com.telrirex.movie.module.account.Kit.as;
import static com.telrirex.movie.module.account.Kit.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J58: chat with a friend from their home page; turn off their letters in the chat settings. */
public class ChatWithFriendTest extends AppTest {

    private ChatService2 chat;

    private ChatWithPersonActivity openChatWithChenMo() {
        chat = Kit.bindChat();
        signIn(1);
        waitUntil(() -> "usr1".equals(chat.getUid()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageActivity.start(host, 2);
        HomePageActivity home = launch(HomePageActivity.class, nextStarted());
        home.findViewById(R.id.btn_message).performClick();
        Intent intent = nextStarted();
        assertEquals(ChatWithPersonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("usr2", intent.getStringExtra("chat_uid"));
        return launch(ChatWithPersonActivity.class, intent);
    }

    @Test
    public void textGoesToTheFriendAndShowsInTheChat() {
        ChatWithPersonActivity a = openChatWithChenMo();
        a.findViewById(R.id.btn_comment).performClick();
        Kit.sendInDialog(a, "Film tonight?");
        waitUntil(() -> {
            for (Rec m : backend.chat.inbox("usr2")) if (String.valueOf(m.get("content")).contains("Film tonight?")) return true;
            return false;
        });
        waitUntil(() -> shows(a, "Film tonight?"));
    }

    @Test
    public void turningOffHerLettersIsSavedAndTellsHerClient() {
        ChatWithPersonActivity a = openChatWithChenMo();
        org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.action_chat_setting);
        Intent intent = nextStarted();
        assertEquals(ChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        ChatSettingActivity settings = launch(ChatSettingActivity.class, intent);
        ((SwitchButton) settings.findViewById(R.id.switch_msg_receive)).toggle();
        waitUntil(() -> as(backend, 1, "Relationship/get_chat_settings", "fansID[]", "2").contains("\"is_disable_ta_chat_to_me\":1"));
        // Her client hears of it (a "ctrl" letter), and her letters are refused from now on.
        waitUntil(() -> {
            for (Rec m : backend.chat.inbox("usr2")) if (String.valueOf(m.get("content")).contains("\"msg_type\":\"ctrl\"")) return true;
            return false;
        });
        assertEquals(403, Kit.chatAs(backend, 2, "usr1", "{\"fans_id\":2,\"to_fans_id\":1,\"content\":\"hi\",\"msg_type\":\"30000\"}"));
        // The chat learns the new state when the settings close.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(200, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("chat_me_block_status", false));
    }
}
