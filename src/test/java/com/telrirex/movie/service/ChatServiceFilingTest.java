/*
 * Tests how ChatService stores and routes what the chat server and backend deliver for user 1.
 * Letters are pushed in with chatAs or backend.push. The test waits for the asynchronous filing,
 * then reads ChatMessageStore, broadcast intents and shadow notifications. letter() builds the
 * JSON of one chat letter. lastChats() and conversation() read back the store's summaries and
 * messages.
 */
package com.telrirex.movie.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.module.common.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How ChatService files what the chat server delivers: letters by their sender under the
 * recipient, recalls, control actions, pushes by module code.
 */
public class ChatServiceFilingTest extends AppTest {

    /**
     * Application context, set before each test and used for the system services.
     */
    private Context app;

    /**
     * Every test starts with user 1 signed in and the chat connection set up, so deliveries reach
     * the service.
     */
    @Before
    public void linIsSignedInWithChat() {
        app = RuntimeEnvironment.getApplication();
        signInWithChat(1);
    }

    /**
     * The content passes through Gson.toJson, so quotes and other special characters stay valid
     * JSON. deleted set to 1, with the time and content of an earlier letter, makes the letter a
     * recall.
     */
    private static String letter(int from, int to, String nick, String content, String time, int deleted) {
        return "{\"fans_id\":" + from + ",\"to_fans_id\":" + to + ",\"nick_name\":\"" + nick + "\",\"avatar\":\"a.png\","
                + "\"headimgurl\":\"\",\"msg_type\":\"30000\",\"content\":" + new com.google.gson.Gson().toJson(content)
                + ",\"time\":\"" + time + "\",\"isme\":true,\"deleted\":" + deleted + "}";
    }

    /**
     * Conversation summaries for user 1, one per partner, in the store's order.
     */
    private List<LastChatEntity> lastChats() {
        return ChatMessageStore.loadLastChats(1).toBlocking().first();
    }

    /**
     * Stored messages between user 1 and the given partner. Partner 0 holds the official pushes.
     */
    private List<ChatMessageEntity> conversation(int with) {
        return ChatMessageStore.loadMessages(with, 1).toBlocking().first();
    }

    @Test
    public void lettersAreFiledUnderTheirSenderAndARecallRemovesTheStoredCopy() {
        chatAs(2, "usr1", letter(2, 1, "Chen Mo", "First", "1000", 0));
        chatAs(3, "usr1", letter(3, 1, "Ada", "From Ada", "1500", 0));
        chatAs(2, "usr1", letter(2, 1, "Chen M.", "Second", "2000", 0));
        // Filing is asynchronous, so both conversations are awaited before any summary is read.
        waitUntil(() -> conversation(2).size() == 2 && conversation(3).size() == 1);
        List<LastChatEntity> chats = lastChats();
        assertEquals(2, chats.size());
        // Newest conversation first, with the partner's latest name and the count of unread letters.
        assertEquals(2, chats.get(0).getFans_id());
        assertEquals("Second", chats.get(0).getContent());
        assertEquals("Chen M.", chats.get(0).getNick_name());
        assertEquals(2, chats.get(0).getUnreadnum());
        // Ada's single letter leaves one unread, while Chen Mo's two letters count two.
        assertEquals(1, chats.get(1).getUnreadnum());
        // The contact's new name is written into the letters kept from before.
        assertEquals("Chen M.", conversation(2).get(0).getNick_name());
        // A data-update broadcast is sent when letters are filed, so open chat screens can
        // refresh.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telrirex.movie.update.chat.data".equals(i.getAction())));

        chatAs(2, "usr1", letter(2, 1, "Chen M.", "First", "1000", 1));
        waitUntil(() -> conversation(2).size() == 1);
        // Only the letter the recall matched is removed, so Second is left.
        assertEquals("Second", conversation(2).get(0).getContent());
    }

    @Test
    public void blockActionIsBroadcastAndNotStored() {
        // A control message whose content is itself a JSON string with action black, hence the
        // double escaping.
        chatAs(2, "usr1", "{\"fans_id\":2,\"to_fans_id\":1,\"content\":\"{\\\"action\\\":\\\"black\\\"}\",\"msg_type\":\"ctrl\",\"deleted\":0}");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telrirex.movie.update.chat.black.status".equals(i.getAction())));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.telrirex.movie.update.chat.black.status".equals(i.getAction())).findFirst().get();
        assertEquals(2, sent.getIntExtra("update_chat_fans_id", 0));
        // The broadcast carries the sender as the fans id and 1 as the block status.
        assertEquals(1, sent.getIntExtra("update_chat_block_status", 0));
        // Control actions create no conversation.
        assertTrue(lastChats().isEmpty());
    }

    @Test
    public void pushWhileTheAppIsNotRunningOpensThroughTheSplashScreen() {
        // An empty process list makes the app look not running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new java.util.ArrayList<>());
        // The notification is looked up by the module code 600.
        backend.push(1, ReceivePushesTest.push(600, "Ada mentioned you"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getNotification(600) != null);
        Intent open = shadowOf(shadowOf(nm).getNotification(600).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The notification opens the splash screen and passes the module code as the page to go
        // to.
        assertEquals(600, open.getIntExtra("notification_goto_page", 0));
    }

    @Test
    public void officialPushIsKeptInTheOfficialThreadAndAQuietPushShowsNoNotification() {
        // With the app in the foreground, the push is quiet because is_show_as_push is false.
        ReceivePushesTest.appRuns(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        backend.push(1, ReceivePushesTest.push(800, "Your certification was approved").with("is_show_as_push", false));
        // The push is stored in the official thread, conversation 0.
        waitUntil(() -> conversation(0).size() == 1);
        assertTrue(conversation(0).get(0).getContent().contains("Your certification was approved"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(800));
        // No notification is posted at all, not even under another id.
        assertFalse(shadowOf(nm).getAllNotifications().size() > 0);
    }
}
