package com.telrirex.movie.module.account.setting;

import android.app.Activity;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.person.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.telrirex.movie.module.account.Kit.as;
import static com.telrirex.movie.module.account.Kit.shows;

/**
 * J72: privacy settings (their screen is not in the tree; Privacy/post_settings as it would
 * send it): the movie lists a user hides are left out of her page for others.
 */
public class PrivacyTest extends AppTest {

    private HomePageActivity openHomePageOf(int fansId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageActivity.start(host, fansId);
        return launch(HomePageActivity.class, nextStarted());
    }

    @Test
    public void createdListsChenMoHidesAreLeftOutOfHerPage() {
        signIn(1);
        HomePageActivity before = openHomePageOf(2);
        // The three lists every user has, and "Rainy day films".
        waitUntil(() -> shows(before, before.getString(R.string.creation_movie_group_count, 4)));

        as(backend, 2, "Privacy/post_settings", "isHideCreatedMovieGroup", "1");
        HomePageActivity after = openHomePageOf(2);
        waitUntil(() -> shows(after, after.getString(R.string.creation_movie_group_count, 3)));
    }
}
