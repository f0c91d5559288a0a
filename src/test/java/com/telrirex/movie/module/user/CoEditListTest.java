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
import com.telrirex.movie.service.ChatService2;

import org.junit.Test;

import stubs.server.Rec;

import static com.telrirex.movie.module.community.Screen.*;
import static com.telrirex.movie.module.user.MovieListDetailTest.openList;
import static org.junit.Assert.*;

/** J39: the owner invites a co-editor; the invitation card goes to them by chat. */
public class CoEditListTest extends AppTest {

    @Test
    public void ownerInvitesChenMo() {
        ChatService2 chat = bindChat();
        signIn(1);
        waitUntil(() -> "usr1".equals(chat.getUid()));
        MovieGroupDetailActivity list = openList(702, 3, 1);
        waitUntil(() -> shows(list, "To watch with family"));
        top(list.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(list.findViewById(R.id.layout_share));
        Intent next = nextStarted();
        assertEquals(ShareMovieGroupActivity.class.getName(), next.getComponent().getClassName());

        ShareMovieGroupActivity share = launch(ShareMovieGroupActivity.class, next);
        ((SearchView) share.findViewById(R.id.group_search_view)).setQuery("Chen", false);
        View suggestions = share.findViewById(R.id.search_suggest_view);
        waitUntil(() -> row(suggestions, "Chen Mo") != null);
        View chen = row(suggestions, "Chen Mo");
        click(chen.findViewById(R.id.tv_share));
        waitUntil(() -> share.getString(R.string.send_success).equals(toast()));

        boolean carded = false;
        for (Rec m : backend.chat.inbox("usr2")) carded |= String.valueOf(m.get("content")).contains("To watch with family");
        assertTrue("the invitation card reached Chen Mo", carded);
        // Chen Mo accepts from the card; the list then has him as its co-editor.
        signIn(2);
        assertEquals(200, ApiManager.getAlbumApi().acceptOwnerInvite(3).toBlocking().first().code);
        signIn(1);
        MovieGroupSharedEntity members = ApiManager.getAlbumApi().getSharedList(0, 3).toBlocking().first();
        assertEquals(1, members.getTotal());
    }
}
