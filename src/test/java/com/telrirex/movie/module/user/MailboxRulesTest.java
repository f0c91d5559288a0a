package com.telrirex.movie.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.module.account.Kit;
import com.telrirex.movie.module.common.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Letter counts above 99 show "99+"; erasing marks every letter read as well. */
public class MailboxRulesTest extends AppTest {

    private static void receivedEarlier(int from, String nick, int count) {
        for (int i = 0; i < count; i++) {
            ChatMessageEntity m = new ChatMessageEntity(from, 1, "", "", "30000", nick + " " + i, String.valueOf(1000 + from * 1000 + i), false);
            m.setNick_name(nick);
            m.setUnread(1);
            ChatMessageStore.saveMessage(m, 1);
        }
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (Kit.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + Kit.texts(list));
    }

    @Test
    public void manyUnreadLettersShow99PlusAndEraseReadsThemAll() {
        backend.setVipDays(1, 30);
        signIn(1);
        receivedEarlier(2, "Chen Mo", 100);
        receivedEarlier(3, "Ada", 1);
        Intent intent = new Intent();
        intent.putExtra("main_activity_tab", 3);
        MainActivity main = launch(MainActivity.class, intent);
        View mailbox = Kit.fragment(main, KmailFragment.class).getView();
        RecyclerView letters = mailbox.findViewById(R.id.rv_private_letters);
        waitUntil(() -> Kit.shows(letters, "Chen Mo 99"));
        assertEquals("99+", Kit.text(row(letters, "Chen Mo 99"), R.id.tv_unread_num));
        assertEquals("1", Kit.text(row(letters, "Ada 0"), R.id.tv_unread_num));

        Kit.pauseClicks();
        mailbox.findViewById(R.id.img_erase).performClick();
        waitUntil(() -> row(letters, "Chen Mo 99").findViewById(R.id.tv_unread_num).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(letters, "Ada 0").findViewById(R.id.tv_unread_num).getVisibility());
        for (LastChatEntity chat : ChatMessageStore.loadLastChats(1).toBlocking().first()) assertEquals(0, chat.getUnreadnum());
    }
}
