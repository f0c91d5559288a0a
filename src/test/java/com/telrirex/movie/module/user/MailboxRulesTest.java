/*
 * Fills the local ChatMessageStore with unread letters to user 1 and checks the mailbox's letter
 * rows. Counts above 99 show "99+", and erasing turns every count invisible. The test also checks
 * that every stored conversation then has an unread count of 0.
 */
package com.telrirex.movie.module.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.model.ChatMessageStore;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** Letter counts above 99 show "99+"; erasing marks every letter read as well. */
public class MailboxRulesTest extends AppTest {

    /**
     * Saves count unread letters from `from` to user 1 straight into the local store, with the
     * text nick plus index. The seventh constructor argument rises with i (from 2 it runs 3000 to
     * 3099), and each row is expected to show its highest-index letter.
     */
    private static void receivedEarlier(int from, String nick, int count) {
        for (int i = 0; i < count; i++) {
            ChatMessageEntity m = new ChatMessageEntity(from, 1, "", "", "30000", nick + " " + i, String.valueOf(1000 + from * 1000 + i), false);
            m.setNick_name(nick);
            m.setUnread(1);
            ChatMessageStore.saveMessage(m, 1);
        }
    }

    @Test
    public void manyUnreadLettersShow99PlusAndEraseReadsThemAll() {
        backend.setVipDays(1, 30);
        signIn(1);
        // 100 letters from Chen Mo are one more than 99, so his count must be capped as "99+";
        // Ada's single letter shows "1".
        receivedEarlier(2, "Chen Mo", 100);
        receivedEarlier(3, "Ada", 1);
        View mailbox = mainTab(3, KmailFragment.class).getView();
        RecyclerView letters = mailbox.findViewById(R.id.rv_private_letters);
        waitUntil(() -> shows(letters, "Chen Mo 99"));
        assertEquals("99+", text(row(letters, "Chen Mo 99"), R.id.tv_unread_num));
        assertEquals("1", text(row(letters, "Ada 0"), R.id.tv_unread_num));

        mailbox.findViewById(R.id.img_erase).performClick();
        // Erased counts become INVISIBLE rather than GONE.
        waitUntil(() -> row(letters, "Chen Mo 99").findViewById(R.id.tv_unread_num).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(letters, "Ada 0").findViewById(R.id.tv_unread_num).getVisibility());
        // Erasing must also clear the unread count in the local store, not only on screen.
        for (LastChatEntity chat : ChatMessageStore.loadLastChats(1).toBlocking().first()) assertEquals(0, chat.getUnreadnum());
    }
}
