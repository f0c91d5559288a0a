package com.telrirex.movie.module.account.message;

import android.content.Intent;

import com.suke.widget.SwitchButton;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.person.FollowTest;
import com.telrirex.movie.module.account.person.HomePageActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J58: chat with a friend from their home page; turn off their letters in the chat settings. */
public class ChatWithFriendTest extends AppTest {

    private ChatWithPersonActivity openChatWithChenMo() {
        signInWithChat(1);
        HomePageActivity home = FollowTest.openHome(2);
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
        typeInDialog(R.id.edittext_comment, "Film tonight?", R.id.button_send);
        waitUntil(() -> inbox("usr2").stream().anyMatch(m -> m.contains("Film tonight?")));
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
        waitUntil(() -> as(1, "Relationship/get_chat_settings", "fansID[]", "2").contains("\"is_disable_ta_chat_to_me\":1"));
        // Her client hears of it (a "ctrl" letter), and her letters are refused from now on.
        waitUntil(() -> inbox("usr2").stream().anyMatch(m -> m.contains("\"msg_type\":\"ctrl\"")));
        assertEquals(403, chatAs(2, "usr1", "{\"fans_id\":2,\"to_fans_id\":1,\"content\":\"hi\",\"msg_type\":\"30000\"}"));
        // The chat learns the new state when the settings close.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(200, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("chat_me_block_status", false));
    }
}
