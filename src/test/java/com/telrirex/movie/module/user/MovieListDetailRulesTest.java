/*
 * Checks rules on the movie list page, MovieGroupDetailActivity, and on the edit screen,
 * EditMovieGroup. Each test signs in as the user it needs and sets the state up through
 * ApiManager. It then acts on the screen and reads the result back from the server or from a toast
 * or popup. Results of screens started by hand are passed back through Robolectric shadows.
 * openList takes the list type, the list id and a third id, as MovieListDetailTest defines it.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.user.mine.AddMovieActivity;
import com.telrirex.movie.module.user.mine.EditMovieGroup;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.user.MovieListDetailTest.openList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Movie list page rules: the owner deletes movies or sets the cover from a movie's menu, a blocked viewer cannot collect, private lists, their privacy and tags on the edit screen, my system lists, related lists. */
public class MovieListDetailRulesTest extends AppTest {

    @Test
    public void ownerDeletesTheCheckedMovie() {
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 3, 1);
        waitUntil(() -> row(root(a), "Lantern Festival") != null);
        View list = a.findViewById(R.id.rl_filmsList_detail_recyclerview);
        top(list);
        // The select button puts the rows into check mode, so each row's cb_rank box can be
        // clicked before deleting.
        click(a.findViewById(R.id.selectButton));
        click(row(list, "Lantern Festival").findViewById(R.id.cb_rank));
        pause();
        click(a.findViewById(R.id.ll_delete));
        clickInDialog("OK");
        waitUntil(() -> row(list, "Lantern Festival") == null);
        MovieGroupDetailEntity left = ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first();
        // List 3 held two movies; after deleting Lantern Festival only Paper Moon Street is left.
        assertEquals(1, left.getTotal());
        assertEquals("Paper Moon Street", left.getData().get(0).getReal_name());
    }

    @Test
    public void theMovieMenuSetsTheCoverUnderItsLabel() {
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 3, 1);
        click(awaitRow(root(a), "Lantern Festival").findViewById(R.id.action_more_select));
        // The movie's menu is a dialog, found by its movie_title view; tapping set_cover and then
        // OK updates the list.
        tap(awaitDialog(R.id.movie_title).getWindow().getDecorView(), a.getString(R.string.set_cover));
        clickInDialog("OK");
        waitUntil(() -> toasted(R.string.modify_succeeded));
        // The cover the server returns for list 3 must then be "poster_7.png".
        assertEquals("poster_7.png", ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first().getInfo().getCover());
    }

    @Test
    public void aViewerTheOwnerBlockedCannotCollect() {
        signIn(2);
        // User 2, the owner of list 1, blocks user 1 before user 1 opens it.
        ApiManager.getUserStore().blockUser(100, 1).toBlocking().first();
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 1, 2);
        waitUntil(() -> shows(a, "Rainy day films"));
        top(a.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(a.findViewById(R.id.layout_collect));
        assertEquals(a.getString(R.string.toast_quitted_blacklist), toast());
        // The refused collect leaves list 1 not collected on the server.
        assertFalse(ApiManager.getMovieGroupService().getGroupDetail(702, 1).toBlocking().first().getInfo().isIscollectedbyme());
    }

    @Test
    public void someoneElsesPrivateListShowsTheRefusal() {
        signIn(2);
        MovieGroupDetailActivity a = openList(702, 3, 1);
        // List 3 is private to user 1, so user 2 gets only the refusal toast and never sees the
        // title.
        waitUntil(() -> "this movie list is private".equals(toast()));
        assertFalse(shows(a, "To watch with family"));
    }

    @Test
    public void myLikeListHasNoCollectOrPrivacyControlsButTakesMovies() {
        signIn(1);
        // Type 700 with id 0 opens user 1's list of liked movies.
        MovieGroupDetailActivity a = openList(700, 0, 1);
        waitUntil(() -> shows(a, "Movies I like"));
        assertNotNull(row(root(a), "Night Harbor"));
        top(a.findViewById(R.id.rl_filmsList_detail_recyclerview));
        assertFalse(a.findViewById(R.id.layout_collect).isShown());
        assertFalse(a.findViewById(R.id.privacySwitch).isShown());
        click(a.findViewById(R.id.btn_add_movie));
        Intent next = nextStarted();
        assertEquals(AddMovieActivity.class.getName(), next.getComponent().getClassName());
        // The add screen is started with type 700, the same list type as the page it came from.
        assertEquals(700, next.getIntExtra("movie_group_type", 0));
    }

    @Test
    public void theEditScreenShowsAndSavesTheListsPrivacy() {
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 3, 1);
        waitUntil(() -> shows(a, "To watch with family"));
        top(a.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(a.findViewById(R.id.editIcon));
        EditMovieGroup edit = launch(EditMovieGroup.class, nextStarted());
        // List 3 starts private, so the privacy label reads private before it is tapped.
        assertEquals(edit.getString(R.string.private_text), text(root(edit), R.id.tv_public));
        click(edit.findViewById(R.id.tv_public));
        ((EditText) edit.findViewById(R.id.et_favoritelist_name)).setText("Family films");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitUntil(edit::isFinishing);
        // After the tap and save the server reports status 0 for list 3.
        assertEquals(0, ApiManager.getMovieGroupService().getGroupDetail(702, 3).toBlocking().first().getInfo().getStatus());
    }

    @Test
    public void tappingPrivacyOnASharedPublicListShowsItPrivate() {
        signIn(2);
        // User 2 invites user 1 to list 1 and user 1 accepts, so list 1 is shared when its owner
        // edits it.
        ApiManager.getMovieGroupService().inviteSharedMember(1, 1).toBlocking().first();
        signIn(1);
        ApiManager.getMovieGroupService().acceptOwnerInvite(1).toBlocking().first();
        signIn(2);
        Intent intent = new Intent();
        intent.putExtra("movie_group_info", ApiManager.getMovieGroupService().getGroupDetail(702, 1).toBlocking().first().getInfo());
        EditMovieGroup edit = launch(EditMovieGroup.class, intent);
        assertEquals(edit.getString(R.string.public_text), text(root(edit), R.id.tv_public));
        click(edit.findViewById(R.id.tv_public));
        // On a shared list the tap answers with the albums_has_been_shared toast, and the label
        // then reads private.
        assertEquals(edit.getString(R.string.albums_has_been_shared), toast());
        assertEquals(edit.getString(R.string.private_text), text(root(edit), R.id.tv_public));
    }

    @Test
    public void aListSharingAMovieShowsAmongTheRelatedLists() {
        signIn(3);
        // User 3 adds movie 1 to list 2, so list 2 and list 1 hold a movie in common.
        ApiManager.getMovieGroupService().addMovies(702, 2, new ArrayList<>(Collections.singletonList(1))).toBlocking().first();
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 1, 2);
        // List 1's page then shows a row titled "Westerns worth a ride".
        waitUntil(() -> row(root(a), "Westerns worth a ride") != null);
    }

    @Test
    public void theListShowsTheTagsSavedOnTheEditScreen() {
        signIn(2);
        MovieGroupDetailActivity a = openList(702, 1, 2);
        waitUntil(() -> shows(a, "Rainy day films"));
        top(a.findViewById(R.id.rl_filmsList_detail_recyclerview));
        click(a.findViewById(R.id.editIcon));
        Intent toEdit = nextStarted();
        EditMovieGroup edit = launch(EditMovieGroup.class, toEdit);
        waitUntil(() -> shows(edit.findViewById(R.id.flow_layout_recommend), "Family"));
        tap(edit.findViewById(R.id.flow_layout_recommend), "Family");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitUntil(edit::isFinishing);
        // The edit screen's result code and intent are handed back to the list page through its
        // shadow, using the same intent that started the edit screen.
        shadowOf(a).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        click(a.findViewById(R.id.desc));
        waitUntil(() -> popup() != null && popup().isShowing());
        // Tapping the description opens a popup, and the saved tag "Family" must appear in it.
        assertTrue(shows(popup().getContentView(), "Family"));
    }
}
