package com.telrirex.movie.module.account.person;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.community.FriendsFeedTest;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** J51: a user's home page, opened from their avatar on a feed card: profile, lists, posts. */
public class UserHomePageTest extends AppTest {

    @Test
    public void showsChenMosProfileListsAndPosts() {
        backend.setVipDays(1, 30);
        signIn(1);
        // The author's avatar on a friends-feed card.
        click(awaitRow(FriendsFeedTest.friendsFeed(), "Night Harbor is the best harbor film").findViewById(R.id.img_user));
        Intent intent = nextStarted();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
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
