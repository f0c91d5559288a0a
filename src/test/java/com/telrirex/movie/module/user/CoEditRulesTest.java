/*
 * Checks two co-editing paths. In the first, user 1 asks to join list 1, which user 2 owns, and
 * the request card reaches usr2 by chat; user 2 then agrees through the API. In the second, the
 * membership is set up through the API first. The owner then removes the co-editor on
 * ShareMovieGroupActivity, and the test checks both the screen and the server.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.module.user.mine.ShareMovieGroupActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.user.MovieListDetailTest.openList;
import static org.junit.Assert.*;

/** Co-editing rules: asking to join someone else's list, and the owner removing a co-editor. */
public class CoEditRulesTest extends AppTest {

    @Test
    public void askingToJoinSendsTheOwnerARequestCard() {
        signInWithChat(1);
        // List 1 belongs to user 2, so for user 1 the add button asks to join instead; the
        // dialog's OK confirms the request.
        MovieGroupDetailActivity list = openList(702, 1, 2);
        waitUntil(() -> shows(list, "Rainy day films"));
        top(list.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(list.findViewById(R.id.btn_add_movie));
        clickInDialog("OK");
        waitUntil(() -> list.getString(R.string.shared).equals(toast()));

        assertTrue("the request card reached Chen Mo", inbox("usr2").stream().anyMatch(m -> m.contains("Rainy day films")));
        // Chen Mo agrees from the card: only a pending request lets him.
        signIn(2);
        // Agreeing to the request on list 1 for user 1 returns code 200.
        assertEquals(200, ApiManager.getMovieGroupService().agreeSharedMember(1, 1).toBlocking().first().code);
    }

    @Test
    public void ownerRemovesACoEditor() {
        signIn(1);
        // The owner invites user 2 to list 3 and user 2 accepts, so the share screen opens with
        // Chen Mo already a member.
        ApiManager.getMovieGroupService().inviteSharedMember(3, 2).toBlocking().first();
        signIn(2);
        ApiManager.getMovieGroupService().acceptOwnerInvite(3).toBlocking().first();
        signInWithChat(1);
        Intent intent = new Intent();
        // The share screen is given the list's info object, as the server returns it, under
        // "movie_group_info".
        intent.putExtra("movie_group_info", ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first().getInfo());
        ShareMovieGroupActivity share = launch(ShareMovieGroupActivity.class, intent);
        View members = share.findViewById(R.id.rv_selected_group);
        waitUntil(() -> row(members, "Chen Mo") != null);

        // Manage mode shows a check box on each member row; checking Chen Mo and pressing the
        // button, then confirming with OK, removes him.
        click(share.findViewById(R.id.tv_manage));
        click(row(members, "Chen Mo").findViewById(R.id.item_my_group_member_check));
        click(share.findViewById(R.id.btn_share));
        clickInDialog("OK");
        waitUntil(() -> row(members, "Chen Mo") == null);
        // The server's member count for list 3 drops to 0, matching the row that has gone from the
        // screen.
        assertEquals(0, ApiManager.getMovieGroupService().getSharedList(0, 3).toBlocking().first().getTotal());
    }
}
