package com.telrirex.movie.module.account.person;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.community.CommunityFriendsFragment;
import com.telrirex.movie.module.community.FragmentHost;

import org.junit.Test;

import static com.telrirex.movie.module.community.Screen.*;
import static org.junit.Assert.*;

/** J51: a user's home page, opened from their avatar on a feed card: profile, lists, posts. */
public class UserHomePageTest extends AppTest {

    /** Taps the author's avatar on the friends-feed card showing text; the home page intent. */
    static Intent homeFromFeed(String text) {
        CommunityFriendsFragment feed = FragmentHost.show(new CommunityFriendsFragment());
        View page = feed.getView();
        waitUntil(() -> row(page, text) != null);
        click(row(page, text).findViewById(R.id.img_user));
        Intent next = nextStarted();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsChenMosProfileListsAndPosts() {
        signIn(1);
        Intent intent = homeFromFeed("Night Harbor is the best harbor film");
        assertEquals(2, intent.getIntExtra("PersonHomePageActivity_fansID", 0));
        HomePageActivity home = launch(HomePageActivity.class, intent);
        waitUntil(() -> shows(home, "Chen Mo"));
        assertTrue(shows(home, "Crime and westerns"));
        waitUntil(() -> row(root(home), "Rainy day films") != null);

        pause();
        click(home.findViewById(R.id.layout_idea));
        waitUntil(() -> row(root(home), "My list for rainy days.") != null);
        assertNotNull(row(root(home), "Night Harbor is the best harbor film"));
    }
}
