package com.telrirex.movie.model;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.LastChatEntity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local chat store: conversations per owner, unread counts, read marks, contact updates, recalls. */
public class ChatMessageStoreTest extends AppTest {

    private static ChatMessageEntity letter(int from, int to, String nick, String text, String time, boolean unread) {
        ChatMessageEntity m = new ChatMessageEntity(from, to, "a.png", "", "30000", text, time, false);
        m.setNick_name(nick);
        m.setUnread(unread ? 1 : 0);
        return m;
    }

    private static void save(ChatMessageEntity m, int owner) {
        ChatMessageStore.saveMessage(m, owner).toBlocking().first();
    }

    private static List<LastChatEntity> lastChats(int owner) {
        return ChatMessageStore.loadLastChats(owner).toBlocking().first();
    }

    @Test
    public void lastChatsCountOnlyThePartnersUnreadLettersAndMarkReadClearsThem() {
        save(letter(2, 1, "Chen Mo", "one", "1000", true), 1);
        save(letter(1, 2, "Lin Yue", "mine", "1100", false), 1);
        save(letter(2, 1, "Chen Mo", "two", "1200", true), 1);
        save(letter(3, 1, "Ada", "hello", "1300", true), 1);
        // Another account on this device keeps its own store.
        save(letter(3, 2, "Ada", "not Lin's", "1400", true), 2);

        List<LastChatEntity> chats = lastChats(1);
        assertEquals(2, chats.size());
        assertEquals(3, chats.get(0).getFans_id());
        assertEquals(1, chats.get(0).getUnreadnum());
        assertEquals(2, chats.get(1).getFans_id());
        assertEquals("two", chats.get(1).getContent());
        assertEquals("Chen Mo", chats.get(1).getNick_name());
        assertEquals(2, chats.get(1).getUnreadnum());

        ChatMessageStore.markRead(1, 2, "");
        chats = lastChats(1);
        assertEquals(0, chats.get(1).getUnreadnum());
        assertEquals(1, chats.get(0).getUnreadnum());
        assertEquals(1, lastChats(2).get(0).getUnreadnum());
    }

    @Test
    public void myOwnLatestLetterHeadsTheChatButTheNameIsThePartners() {
        signIn(1);
        save(letter(2, 1, "Chen Mo", "hi", "1000", true), 1);
        save(letter(1, 2, "Lin Yue", "hi back", "1100", false), 1);
        LastChatEntity chat = lastChats(1).get(0);
        assertEquals(2, chat.getFans_id());
        assertEquals("hi back", chat.getContent());
        assertEquals("Chen Mo", chat.getNick_name());
        assertTrue(chat.isIsme());
    }

    @Test
    public void contactUpdateRenamesOnlyThatContactsLettersInThatStore() {
        save(letter(2, 1, "Chen Mo", "hi", "1000", true), 1);
        save(letter(1, 2, "Lin Yue", "hi back", "1100", false), 1);
        save(letter(2, 3, "Chen Mo", "to Ada", "1200", true), 3);
        ChatMessageStore.updateContactInfo(2, "Chen M.", "new.png", "", 1);
        List<ChatMessageEntity> withChen = ChatMessageStore.loadMessages(2, 1).toBlocking().first();
        assertEquals("Chen M.", withChen.get(0).getNick_name());
        assertEquals("new.png", withChen.get(0).getAvatar());
        assertEquals("Lin Yue", withChen.get(1).getNick_name());
        assertEquals("Chen Mo", ChatMessageStore.loadMessages(2, 3).toBlocking().first().get(0).getNick_name());
    }

    @Test
    public void recallAndDeleteRemoveTheMatchingLetterOnly() {
        save(letter(2, 1, "Chen Mo", "first", "1000", true), 1);
        save(letter(2, 1, "Chen Mo", "second", "2000", true), 1);
        ChatMessageStore.deleteMessage(letter(2, 1, "Chen Mo", "first", "1000", false), 1);
        List<ChatMessageEntity> left = ChatMessageStore.loadMessages(2, 1).toBlocking().first();
        assertEquals(1, left.size());
        assertEquals("second", left.get(0).getContent());

        ChatMessageEntity hidden = ChatMessageStore.hideMessage(left.get(0), 1).toBlocking().first();
        assertTrue(hidden.isDeleted());
        assertTrue(ChatMessageStore.loadMessages(2, 1).toBlocking().first().get(0).isDeleted());
        ChatMessageStore.removeMessage(hidden, 1).toBlocking().first();
        assertTrue(ChatMessageStore.loadMessages(2, 1).toBlocking().first().isEmpty());
    }
}
