/*
 * Reaches the chat the way a user would, through FollowTest.openHome(2) and the home page's
 * message button, and checks that the intent names usr2 before launching it. One test sends a text
 * and then a picture picked from the album, and waits for both in usr2's inbox and in the thread.
 * The other toggles the receive switch in ChatSettingActivity. It then checks the server setting,
 * the ctrl letter to usr2, the refusal of her next letter, and the result handed back when the
 * settings close.
 */
package com.telrirex.movie.module.account.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.suke.widget.SwitchButton;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.person.FollowTest;
import com.telrirex.movie.module.account.person.HomePageActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a friend from their home page (text and pictures); turn off their letters in the chat settings. */
public class ChatWithFriendTest extends AppTest {

    private ChatWithPersonActivity openChatWithChenMo() {
        // signInWithChat is used here, not signIn, so that letters can be seen in usr2's inbox.
        signInWithChat(1);
        HomePageActivity home = FollowTest.openHome(2);
        home.findViewById(R.id.btn_message).performClick();
        Intent intent = nextStarted();
        assertEquals(ChatWithPersonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("usr2", intent.getStringExtra("chat_uid"));
        return launch(ChatWithPersonActivity.class, intent);
    }

    @Test
    public void textAndPictureGoToTheFriendAndShowInTheChat() throws Exception {
        ChatWithPersonActivity a = openChatWithChenMo();
        a.findViewById(R.id.btn_comment).performClick();
        typeInDialog(R.id.edittext_comment, "Film tonight?", R.id.button_send);
        waitUntil(() -> inbox("usr2").stream().anyMatch(m -> m.contains("Film tonight?")));
        waitUntil(() -> shows(a, "Film tonight?"));

        // A picture chosen from the album goes up first; the letter carries its name.
        File photo = photoFile(a, "harbor.png");
        a.findViewById(R.id.btn_picture).performClick();
        click(awaitDialog(R.id.album_button).findViewById(R.id.album_button));
        // Feeds the album request straight back to the chat as RESULT_OK, with a single path under
        // SELECTED_PHOTOS.
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The letter sent to usr2 carries an "upload_" name, not the local file path.
        waitUntil(() -> inbox("usr2").stream().anyMatch(m -> m.contains("upload_")));
        RecyclerView thread = a.findViewById(R.id.recycler_view);
        // The wait ends once some row's content layout contains an ImageView.
        waitUntil(() -> row(thread, r -> r.findViewById(R.id.layout_chat_content) != null
                && find(r.findViewById(R.id.layout_chat_content), ImageView.class) != null) != null);
    }

    @Test
    public void turningOffHerLettersIsSavedAndTellsHerClient() {
        ChatWithPersonActivity a = openChatWithChenMo();
        org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.action_chat_setting);
        Intent intent = nextStarted();
        assertEquals(ChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        ChatSettingActivity settings = launch(ChatSettingActivity.class, intent);
        ((SwitchButton) settings.findViewById(R.id.switch_msg_receive)).toggle();
        // Asked as user 1 for fansID[] 2; the flag reads 1 once the toggle has been saved.
        waitUntil(() -> as(1, "Relationship/get_chat_settings", "fansID[]", "2").contains("\"is_disable_ta_chat_to_me\":1"));
        // Her client hears of it (a "ctrl" letter), and her letters are refused from now on.
        waitUntil(() -> inbox("usr2").stream().anyMatch(m -> m.contains("\"msg_type\":\"ctrl\"")));
        // A letter from her now gets status 403.
        assertEquals(403, chatAs(2, "usr1", "{\"fans_id\":2,\"to_fans_id\":1,\"content\":\"hi\",\"msg_type\":\"30000\"}"));
        // The chat learns the new state when the settings close.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Result code 200 with chat_me_block_status true is what the chat receives when the
        // settings close.
        assertEquals(200, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("chat_me_block_status", false));
    }
}
