/*
 * Opens ChatWithPersonActivity for user 1 talking to user 2 (Chen Mo, uid usr2) with a chosen
 * black-type flag, then drives three cases. The helpers as and chatAs act from user 2's side, and
 * inbox reads what reached usr2. ChatMessageStore holds the local conversation and last-chat rows
 * that the tests read back.
 */
package com.telrirex.movie.module.account.message;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.model.ChatMessageStore;

import org.junit.Test;

import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the private chat does when a peer refuses letters, has blocked me, or writes while it is open. */
public class ChatRulesTest extends AppTest {

    /**
     * blackTypeToTa goes straight into chat_black_type_to_ta: 0 in the two letter tests, 1 in the
     * blocked test.
     */
    private ChatWithPersonActivity openChat(int blackTypeToTa) {
        signInWithChat(1);
        // As ChatWithPersonActivity.start builds it (from a home page or the mailbox).
        Intent intent = new Intent();
        intent.putExtra("chat_fansid", 2);
        intent.putExtra("chat_nick_name", "Chen Mo");
        intent.putExtra("chat_uid", "usr2");
        intent.putExtra("chat_black_type_to_ta", blackTypeToTa);
        return launch(ChatWithPersonActivity.class, intent);
    }

    private static List<ChatMessageEntity> conversationWithChenMo() {
        // Reads the stored conversation between ids 2 and 1, blocking for its first emission.
        return ChatMessageStore.loadMessages(2, 1).toBlocking().first();
    }

    @Test
    public void letterToSomeoneWhoRefusesLettersIsKeptAsNotDelivered() {
        // Chen Mo has turned off letters from Lin since the chat was opened.
        as(2, "Relationship/update_chat_settings", "fansID", "1", "isNotTrouble", "0", "isDisableChat", "1");
        // The setting is changed before the chat opens, so the screen itself starts with type 0
        // and learns of the refusal only when it sends.
        ChatWithPersonActivity a = openChat(0);
        a.findViewById(R.id.btn_comment).performClick();
        typeInDialog(R.id.edittext_comment, "Are you there?", R.id.button_send);
        waitUntil(() -> a.getString(R.string.request_chat_only).equals(toast()));
        // An empty inbox shows that nothing reached usr2.
        assertTrue(inbox("usr2").isEmpty());
        waitUntil(() -> shows(a, "Are you there?"));
        // The letter stays in the thread as the single stored message, flagged deleted.
        assertEquals(1, conversationWithChenMo().size());
        assertTrue(conversationWithChenMo().get(0).isDeleted());
    }

    @Test
    public void blockedByMeHidesTheInputAndSaysWhy() {
        ChatWithPersonActivity a = openChat(1);
        // With type 1 the comment bar is gone, and tv_not_receive carries the
        // i_in_yours_black_list text instead.
        assertEquals(View.GONE, a.findViewById(R.id.layout_comment_bar).getVisibility());
        assertEquals(a.getString(R.string.i_in_yours_black_list), text(root(a), R.id.tv_not_receive));
    }

    @Test
    public void letterArrivingInTheOpenChatShowsAndIsRead() {
        ChatWithPersonActivity a = openChat(0);
        // A letter from 2 to 1 with msg_type 30000, stamped with the current time, pushed in while
        // the chat is open.
        chatAs(2, "usr1", "{\"fans_id\":2,\"to_fans_id\":1,\"nick_name\":\"Chen Mo\",\"avatar\":\"\",\"headimgurl\":\"\","
                + "\"msg_type\":\"30000\",\"content\":\"Cinema at eight?\",\"time\":\"" + System.currentTimeMillis() + "\",\"isme\":true,\"deleted\":0}");
        waitUntil(() -> shows(a, "Cinema at eight?"));
        // User 1 must have exactly one last-chat row with an unread count of 0, showing that the
        // open chat marked the letter read.
        waitUntil(() -> {
            List<LastChatEntity> chats = ChatMessageStore.loadLastChats(1).toBlocking().first();
            return chats.size() == 1 && chats.get(0).getUnreadnum() == 0;
        });
    }
}
