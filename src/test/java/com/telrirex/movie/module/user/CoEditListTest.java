/*
 * Walks a co-edit invitation end to end. The owner, user 1 with chat signed in, opens list 3 and
 * follows the share button to ShareMovieGroupActivity. There the owner picks Chen Mo from the user
 * suggestions and sends the invitation. The test then reads usr2's chat inbox for the card, has
 * user 2 accept through the API, and reads the member list back as the owner.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.MovieGroupSharedEntity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.module.user.mine.ShareMovieGroupActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.user.MovieListDetailTest.openList;
import static org.junit.Assert.*;

/** The owner invites a co-editor; the invitation card goes to them by chat. */
public class CoEditListTest extends AppTest {

    @Test
    public void ownerInvitesChenMo() {
        // The invitation travels as a chat message, so chat must be signed in for the card to
        // reach inbox("usr2").
        signInWithChat(1);
        MovieGroupDetailActivity list = openList(702, 3, 1);
        waitUntil(() -> shows(list, "To watch with family"));
        top(list.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(list.findViewById(R.id.layout_share));
        Intent next = nextStarted();
        assertEquals(ShareMovieGroupActivity.class.getName(), next.getComponent().getClassName());

        ShareMovieGroupActivity share = launch(ShareMovieGroupActivity.class, next);
        ((SearchView) share.findViewById(R.id.group_search_view)).setQuery("Chen", false);
        View suggestions = share.findViewById(R.id.search_suggest_view);
        // The search is typed, not submitted, so Chen Mo appears among the suggestions, and each
        // suggestion row carries its own share button.
        waitUntil(() -> row(suggestions, "Chen Mo") != null);
        click(row(suggestions, "Chen Mo").findViewById(R.id.tv_share));
        waitUntil(() -> share.getString(R.string.send_success).equals(toast()));

        assertTrue("the invitation card reached Chen Mo", inbox("usr2").stream().anyMatch(m -> m.contains("To watch with family")));
        // Chen Mo accepts from the card; the list then has him as its co-editor.
        signIn(2);
        // The accept call is made as user 2 and succeeds only because the invitation above exists.
        assertEquals(200, ApiManager.getMovieGroupService().acceptOwnerInvite(3).toBlocking().first().code);
        signIn(1);
        // Switching back to the owner before reading the members; one member means the acceptance
        // took effect.
        MovieGroupSharedEntity members = ApiManager.getMovieGroupService().getSharedList(0, 3).toBlocking().first();
        assertEquals(1, members.getTotal());
    }
}
