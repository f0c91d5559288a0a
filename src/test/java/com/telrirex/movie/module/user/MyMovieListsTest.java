/*
 * Tests the movie lists screen reached from the Mine tab, plus two helpers the rules tests reuse.
 * open launches the lists screen for a user, showing created or collected lists. created reads the
 * first page of created lists from the service. The test checks that the Mine tab's list count
 * updates after a delete.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.movie.MovieGroupEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** My movie lists, from the Mine tab. */
public class MyMovieListsTest extends AppTest {

    /**
     * fans_id selects whose lists are shown. boolean_movie_group picks created lists when true and
     * collected lists when false, as the callers use it.
     */
    static UserMovieGroupActivity open(int fansId, boolean created) {
        Intent intent = new Intent();
        intent.putExtra("fans_id", fansId);
        intent.putExtra("boolean_movie_group", created);
        return launch(UserMovieGroupActivity.class, intent);
    }

    /**
     * Blocking read of the first page (start 0) of created lists, straight from the service rather
     * than from the screen.
     */
    static MovieGroupEntity created(int fansId) {
        return ApiManager.getUserService().getCreatedMovieGroupList(fansId, 0).toBlocking().first();
    }

    @Test
    public void showsMyListsAndDeletesTheCheckedOne() {
        signIn(1);
        ApiManager.getMovieGroupService().createGroup(Collections.singletonList(1), new ArrayList<>(), "Second list", "", 0)
                .toBlocking().first();
        // From the Mine tab, which counts my lists: the three system lists, the family list and the new one.
        View mine = mainTab(2, UserFragment.class).getView();
        // The tab's title is the movie_group_title string formatted with the count. Five is the
        // three system lists, the family list and the one just created.
        waitUntil(() -> shows(mine, mine.getContext().getString(R.string.movie_group_title, "5")));
        click(awaitRow(mine, "Movies I like").findViewById(R.id.tv_manage));
        // The tap only records the intent it starts. nextStarted takes that intent and launch runs
        // the screen with it.
        UserMovieGroupActivity a = launch(UserMovieGroupActivity.class, nextStarted());
        waitUntil(() -> row(root(a), "To watch with family") != null);

        top(a.findViewById(R.id.movie_group));
        click(find(root(a), a.getString(R.string.community_edit)));
        // Edit mode hides the system lists: "Second list" (newest) is row 0, the family list row 1.
        click(row(root(a), "To watch with family").findViewById(R.id.choose_group));
        // pause lets the check take effect before delete is tapped.
        pause();
        click(a.findViewById(R.id.delete));
        clickInDialog("OK");
        waitUntil(() -> a.getString(R.string.group_delete_success).equals(toast()));

        List<String> left = new ArrayList<>();
        for (MovieGroupEntity.DataBean g : created(1).getData()) left.add(g.getName());
        assertTrue(left.toString(), left.contains("Second list"));
        assertFalse(left.toString(), left.contains("To watch with family"));
        a.onBackPressed();
        // After going back, the Mine tab must reload and show one list fewer, here 4.
        waitUntil(() -> shows(mine, mine.getContext().getString(R.string.movie_group_title, "4")));
    }
}
