/*
 * Starts from data where user 1 already follows user 2, whose follower count reads 1. On a
 * followed user's page the follow button opens a popup whose actions are found by the tags CANCEL
 * and MODIFY. The third test follows back from user 3's own followers list, and each result is
 * read back through following or user info.
 */
package com.telrirex.movie.module.account.person;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.account.person.FollowTest.following;
import static com.telrirex.movie.module.account.person.FollowTest.openHome;
import static org.junit.Assert.*;

/** Following rules: unfollow and remark from the followed user's menu, follow back from my followers list. */
public class FollowRulesTest extends AppTest {

    @Test
    public void unfollowFromTheMenu() {
        signIn(1);
        HomePageActivity home = openHome(2);
        TextView followers = home.findViewById(R.id.followed);
        // follow_mine_count is formatted with the count as a string: "1" before unfollowing, "0"
        // after.
        assertEquals(home.getString(R.string.follow_mine_count, "1"), followers.getText().toString());
        click(home.findViewById(R.id.btn_follow));
        // The popup's actions have no ids used here, so the cancel action is looked up by its tag.
        click(popup().getContentView().findViewWithTag("CANCEL"));
        waitUntil(() -> home.getString(R.string.follow_mine_count, "0").equals(followers.getText().toString()));
        assertFalse(following(2));
    }

    @Test
    public void aRemarkNameReplacesTheNickName() {
        signIn(1);
        HomePageActivity home = openHome(2);
        click(home.findViewById(R.id.btn_follow));
        click(popup().getContentView().findViewWithTag("MODIFY"));
        // After MODIFY, popup() returns the remark input popup, not the action popup.
        View input = popup().getContentView();
        ((EditText) input.findViewById(R.id.edit_action_tip_input)).setText("Mo from work");
        click(input.findViewById(R.id.btn_submit));
        waitUntil(() -> shows(home, "Mo from work"));
        // The remark comes back from user info as user 2's nick name.
        assertEquals("Mo from work", ApiManager.getUserService().getUserInfo(2).toBlocking().first().getData().getNick_name());
    }

    @Test
    public void followBackFromMyFollowers() {
        signIn(3);
        Intent intent = new Intent();
        // These extras open user 3's own followers list (isMe true, type "sun").
        intent.putExtra("AttentionedActivity_fansID", 3);
        intent.putExtra("AttentionedActivity_isMe", true);
        intent.putExtra("AttentionedActivity_type", "sun");
        AttentionedActivity sun = launch(AttentionedActivity.class, intent);
        // Waits for Chen Mo's row to appear, then clicks that row's attention button.
        click(awaitRow(root(sun), "Chen Mo").findViewById(R.id.btn_attention));
        waitUntil(() -> following(2));
    }
}
