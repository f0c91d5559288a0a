/*
 * Tests the rules of the signed-in user's own and collected movie lists on the lists screen. Each
 * test signs in as user 1, opens the screen through MyMovieListsTest.open, and drives swipe menus,
 * edit mode or the create flow. It then compares the outcome with fresh service reads: group() for
 * a list's status, and the created or collected list endpoints for what remains. Where rows change
 * under a check, the tests look at which list the delete actually removed.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.module.home.detail.NewFavoriteActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.user.MyMovieListsTest.created;
import static com.telrirex.movie.module.user.MyMovieListsTest.open;
import static org.junit.Assert.*;

/** Rules of my movie lists: privacy toggle by swipe, uncollect by swipe, a check kept across an uncollect, a new list's privacy, delete with nothing checked. */
public class MyMovieListRulesTest extends AppTest {

    /**
     * Reads the first page (start 0) of user 1's created lists from the service on every call, so
     * it sees status changes made since the last call. It returns null if no list on that page has
     * the exact name.
     */
    private static MovieGroupEntity.DataBean group(String name) {
        for (MovieGroupEntity.DataBean g : created(1).getData()) if (name.equals(g.getName())) return g;
        return null;
    }

    @Test
    public void swipeMenuMakesAPrivateListPublic() {
        signIn(1);
        UserMovieGroupActivity a = open(1, true);
        waitUntil(() -> row(root(a), "To watch with family") != null);
        // The list starts at status 1. Per the test's name, that is the private state, and the
        // swipe should turn it to 0.
        assertEquals(1, group("To watch with family").getStatus());
        // Row 3, after the like / seen / want lists; the first menu item switches the privacy.
        swipeMenu((SwipeMenuRecyclerView) a.findViewById(R.id.movie_group), 3, 0);
        waitUntil(() -> a.getString(R.string.set_visble_success).equals(toast()));
        assertEquals(0, group("To watch with family").getStatus());
    }

    @Test
    public void deleteWithNothingCheckedAsksForAChoice() {
        signIn(1);
        UserMovieGroupActivity a = open(1, true);
        waitUntil(() -> row(root(a), "To watch with family") != null);
        top(a.findViewById(R.id.movie_group));
        click(find(root(a), a.getString(R.string.community_edit)));
        // pause lets edit mode settle before delete is tapped. With no row checked, the only
        // response is the no_item_chose toast, and no confirm dialog is opened.
        pause();
        click(a.findViewById(R.id.delete));
        assertEquals(a.getString(R.string.no_item_chose), toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void swipeRemovesACollectedList() {
        signIn(1);
        // false opens the collected lists rather than the created ones. Menu item 0 on row 0
        // uncollects that list. The final count of zero means this was user 1's only collected
        // list on the first page.
        UserMovieGroupActivity a = open(1, false);
        waitUntil(() -> row(root(a), "Westerns worth a ride") != null);
        swipeMenu((SwipeMenuRecyclerView) a.findViewById(R.id.movie_group), 0, 0);
        waitUntil(() -> row(root(a), "Westerns worth a ride") == null);
        assertEquals(0, ApiManager.getUserService().getCollectedMovieGroupList(1, 0).toBlocking().first().getData().size());
    }

    @Test
    public void aCheckStaysOnItsListWhenARowAboveIsUncollected() {
        signIn(1);
        // Collecting group 1 gives user 1 two collected lists. first and second are taken in the
        // service's order, which the test expects the rows to follow.
        ApiManager.getMovieGroupService().collectGroup(1).toBlocking().first();
        List<CollectedMovieGroupEntity.DataBean> lists = ApiManager.getUserService().getCollectedMovieGroupList(1, 0).toBlocking().first().getData();
        String first = lists.get(0).getName(), second = lists.get(1).getName();
        UserMovieGroupActivity a = open(1, false);
        waitUntil(() -> row(root(a), second) != null);
        top(a.findViewById(R.id.movie_group));
        click(find(root(a), a.getString(R.string.community_edit)));
        pause();
        click(row(root(a), second).findViewById(R.id.radio_btn));
        // The check is set on the second row, then the first row is uncollected, which moves the
        // checked list up to row 0. The delete must then remove the checked list itself: with zero
        // collected lists left, the check followed its list rather than being lost or moved to
        // another one.
        swipeMenu((SwipeMenuRecyclerView) a.findViewById(R.id.movie_group), 0, 0);
        waitUntil(() -> row(root(a), first) == null);
        click(a.findViewById(R.id.delete));
        clickInDialog("OK");
        waitUntil(() -> a.getString(R.string.group_delete_success).equals(toast()));
        assertEquals(0, ApiManager.getUserService().getCollectedMovieGroupList(1, 0).toBlocking().first().getData().size());
    }

    @Test
    public void aListCheckedOnTheSecondPageIsTheOneDeleted() {
        signIn(1);
        // Nine new lists are created in a row, named List 1 to List 9 with List 9 the newest. This
        // pushes the oldest created list onto a second page, as the comment below the loop
        // describes.
        for (int i = 1; i <= 9; i++) {
            ApiManager.getMovieGroupService().createGroup(Collections.singletonList(1), new ArrayList<>(), "List " + i, "", 0)
                    .toBlocking().first();
        }
        UserMovieGroupActivity a = open(1, true);
        SwipeMenuRecyclerView list = a.findViewById(R.id.movie_group);
        waitUntil(() -> row(root(a), "List 9") != null);
        top(list);
        click(find(root(a), a.getString(R.string.community_edit)));
        pause();
        // The first page holds the three system lists and List 9 to List 3; the family list, the
        // oldest, comes with the second page, which a scroll to the end loads.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        // awaitRow waits until the second page has been loaded and bound. choose_group is the
        // row's check control in edit mode.
        click(awaitRow(list, "To watch with family").findViewById(R.id.choose_group));
        pause();
        click(a.findViewById(R.id.delete));
        clickInDialog("OK");
        waitUntil(() -> a.getString(R.string.group_delete_success).equals(toast()));
        List<String> left = new ArrayList<>();
        // The service is read at start 0 and at start 10 so that both pages of created lists are
        // covered.
        for (int start : new int[]{0, 10}) {
            for (MovieGroupEntity.DataBean g : ApiManager.getUserService().getCreatedMovieGroupList(1, start).toBlocking().first().getData()) {
                left.add(g.getName());
            }
        }
        assertFalse(left.toString(), left.contains("To watch with family"));
        // List 2 surviving shows the delete hit the checked family list, not another list on the
        // first page.
        assertTrue(left.toString(), left.contains("List 2"));
    }

    @Test
    public void aNewListKeepsThePrivacyChosenForIt() {
        signIn(1);
        UserMovieGroupActivity a = open(1, true);
        waitUntil(() -> row(root(a), "To watch with family") != null);
        top(a.findViewById(R.id.movie_group));
        click(a.findViewById(R.id.create_layout));
        // The intent that the create button started is kept and reused to launch the create screen
        // twice.
        Intent next = nextStarted();
        assertEquals(NewFavoriteActivity.class.getName(), next.getComponent().getClassName());
        create(next, "Open list", false);
        create(next, "Hidden list", true);
        // Asks the created-list endpoint as user 2 for fansID 1, which is how another user sees
        // user 1's lists. The open list appears there and the private one does not.
        String seen = as(2, "Angle/get_created_movie_group_list", "fansID", "1");
        assertTrue(seen, seen.contains("Open list"));
        assertFalse(seen, seen.contains("Hidden list"));
    }

    /**
     * Types the name and taps tv_public only when the list should be private. It then taps create
     * and waits for the screen to finish, so one creation completes before the next starts.
     */
    private static void create(Intent intent, String name, boolean makePrivate) {
        NewFavoriteActivity f = launch(NewFavoriteActivity.class, intent);
        ((EditText) f.findViewById(R.id.et_favoritelist_name)).setText(name);
        if (makePrivate) click(f.findViewById(R.id.tv_public));
        click(f.findViewById(R.id.tv_create));
        waitUntil(f::isFinishing);
    }
}
