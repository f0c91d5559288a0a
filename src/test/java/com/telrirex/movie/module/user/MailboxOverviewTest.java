/*
 * Opens the mailbox as main tab 3 for user 1, who is given 30 VIP days first. The first test seeds
 * one comment that also mentions her and one follow, then checks the three badges and the erase
 * button. The second delivers a push and a chat letter from user 2. It waits for both in the
 * letters list, and then checks the chat screen that a tap on Chen Mo's row would start and the
 * extras it is given.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.message.ChatWithPersonActivity;
import com.telrirex.movie.service.ReceivePushesTest;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mailbox tab shows unread badges for comments, @ and notifications (erase clears them)
 * and the private letters from the local chat store.
 */
public class MailboxOverviewTest extends AppTest {

    @Test
    public void badgesCountUnreadMessagesAndEraseClearsThem() {
        // Chen Mo comments on Lin's post and mentions her; Ada follows her again.
        as(2, "Comment/post_comment", "type", "202", "sourceID", "4", "comment", "Count me in", "fansID[]", "1");
        // Ada already follows Lin, so she unfollows first to make the follow new.
        as(3, "Relationship/unfollow", "fansID", "1");
        as(3, "Relationship/follow", "fansID", "1");
        backend.setVipDays(1, 30);
        signIn(1);
        View mailbox = mainTab(3, KmailFragment.class).getView();
        View comments = mailbox.findViewById(R.id.flt_unread_comment);
        waitUntil(() -> comments.getVisibility() == View.VISIBLE);
        // Each badge reads "1": one comment, one mention (in that same comment), and one follow.
        assertEquals("1", text(mailbox, R.id.tv_unread_comment));
        assertEquals("1", text(mailbox, R.id.tv_unread_at));
        assertEquals("1", text(mailbox, R.id.tv_unread_message));

        // Erasing must hide every badge, including the small iv_unread_one marker, not only the
        // three counts.
        mailbox.findViewById(R.id.img_erase).performClick();
        waitUntil(() -> comments.getVisibility() == View.GONE);
        assertEquals(View.GONE, mailbox.findViewById(R.id.flt_unread_at_me).getVisibility());
        assertEquals(View.GONE, mailbox.findViewById(R.id.flt_unread_message).getVisibility());
        assertEquals(View.GONE, mailbox.findViewById(R.id.iv_unread_one).getVisibility());
    }

    @Test
    public void officialNoticeReadsAsItsAlertAndAFriendsLetterOpensTheChatWithThem() {
        backend.setVipDays(1, 30);
        signInWithChat(1);
        KmailFragment tab = mainTab(3, KmailFragment.class);
        View mailbox = tab.getView();
        RecyclerView letters = mailbox.findViewById(R.id.rv_private_letters);
        // A push built by ReceivePushesTest.push is delivered to user 1, and its text shows as a
        // row label in the letters list.
        backend.push(1, ReceivePushesTest.push(800, "Your certification was approved"));
        waitUntil(() -> label(letters, "Your certification was approved") != null);

        // The letter is posted through the chat service as user 2 to usr1; 202 is the status that
        // chatAs returns on acceptance.
        assertEquals(202, chatAs(2, "usr1", "{\"fans_id\":2,\"to_fans_id\":1,\"nick_name\":\"Chen Mo\","
                + "\"avatar\":\"avatar_2.png\",\"headimgurl\":\"\",\"msg_type\":\"30000\",\"content\":\"Hi Lin\","
                + "\"time\":\"" + System.currentTimeMillis() + "\",\"isme\":true,\"deleted\":0}"));
        waitUntil(() -> shows(letters, "Hi Lin"));
        assertTrue(shows(letters, "Chen Mo"));
        // One unread letter from Chen Mo shows a count of "1" on his row.
        assertEquals("1", text(letters, R.id.tv_unread_num));

        // The partner's chat settings (chat uid, blocks) come in after the list.
        waitUntil(() -> tab.getLastChats().get(0).getSource_id() != null);
        click(row(letters, "Chen Mo"));
        Intent open = nextStarted();
        assertEquals(ChatWithPersonActivity.class.getName(), open.getComponent().getClassName());
        // The chat is opened with the partner's fans id, 2, and chat uid, usr2.
        assertEquals(2, open.getIntExtra("chat_fansid", 0));
        assertEquals("usr2", open.getStringExtra("chat_uid"));
    }
}
