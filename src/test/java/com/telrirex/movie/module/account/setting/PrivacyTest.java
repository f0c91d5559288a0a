package com.telrirex.movie.module.account.setting;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.person.HomePageActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.shows;
import static com.telrirex.movie.module.account.person.FollowTest.openHome;

/**
 * Privacy settings (their screen is not in the tree; Privacy/post_settings as it would
 * send it): the movie lists a user hides are left out of her page for others.
 */
public class PrivacyTest extends AppTest {

    @Test
    public void createdListsChenMoHidesAreLeftOutOfHerPage() {
        signIn(1);
        HomePageActivity before = openHome(2);
        // The three lists every user has, and "Rainy day films".
        waitUntil(() -> shows(before, before.getString(R.string.creation_movie_group_count, 4)));

        as(2, "Privacy/post_settings", "isHideCreatedMovieGroup", "1");
        HomePageActivity after = openHome(2);
        waitUntil(() -> shows(after, after.getString(R.string.creation_movie_group_count, 3)));
    }
}
