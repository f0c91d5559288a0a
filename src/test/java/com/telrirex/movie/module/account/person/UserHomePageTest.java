/*
 * Walks from the avatar on a friends-feed card to the author's home page and checks that the
 * intent carries her user id. It then checks the profile, the movie lists and the posts tab. A
 * second page, opened directly for user 3, shows a certification badge, and clicking it starts the
 * certification detail screen with id 1. Each started intent is captured with nextStarted and then
 * launched by hand with launch.
 */
package com.telrirex.movie.module.account.person;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.certification.CertificationDetailActivity;
import com.telrirex.movie.module.community.FriendsFeedTest;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** A user's home page, opened from their avatar on a feed card: profile, lists, posts, certification badge. */
public class UserHomePageTest extends AppTest {

    @Test
    public void showsChenMosProfileListsAndPosts() {
        // Gives user 1 thirty VIP days on the backend before sign-in, so the session begins with
        // them.
        backend.setVipDays(1, 30);
        signIn(1);
        // The author's avatar on a friends-feed card.
        click(awaitRow(FriendsFeedTest.friendsFeed(), "Night Harbor is the best harbor film").findViewById(R.id.img_user));
        Intent intent = nextStarted();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        // The page is keyed by the author's id, 2 here. The default of 0 makes the assertion fail
        // if the extra is missing.
        assertEquals(2, intent.getIntExtra("PersonHomePageActivity_fansID", 0));
        HomePageActivity home = launch(HomePageActivity.class, intent);
        waitUntil(() -> shows(home, "Chen Mo"));
        assertTrue(shows(home, "Crime and westerns"));
        waitUntil(() -> row(root(home), "Rainy day films") != null);

        pause();
        // Switching to the posts tab loads the user's posts. Both the list entry and the feed post
        // must appear there.
        click(home.findViewById(R.id.layout_idea));
        waitUntil(() -> row(root(home), "My list for rainy days.") != null);
        assertNotNull(row(root(home), "Night Harbor is the best harbor film"));

        // Ada's page carries her certification badge, which opens her certification.
        HomePageActivity ada = FollowTest.openHome(3);
        waitUntil(() -> ada.findViewById(R.id.layout_title).getVisibility() == View.VISIBLE);
        assertTrue(shows(ada, "Film critic"));
        pause();
        click(ada.findViewById(R.id.layout_title));
        Intent certification = nextStarted();
        assertEquals(CertificationDetailActivity.class.getName(), certification.getComponent().getClassName());
        // The extra carries Ada's certification id, 1. The default of 0 fails the check if the
        // extra is missing.
        assertEquals(1, certification.getIntExtra("certification_detail_authid", 0));
    }
}
