package com.telrirex.movie.module.account.person;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.assertStopsAtTheActionSheet;
import static com.telrirex.movie.module.account.person.FollowTest.openHome;
import static org.robolectric.Shadows.shadowOf;

/**
 * Block a user from their home page menu. The menu is the first commit's FlycoDialog
 * action sheet, whose hidden Color.parseColor("") throws when it is built: the test stops there,
 * before the block-type choice (PersonBehaviorFragment) can open.
 */
public class BlockUserTest extends AppTest {

    @Test
    public void theHomePageMenuStopsAtItsActionSheet() {
        signIn(1);
        HomePageActivity home = openHome(2);
        assertStopsAtTheActionSheet(() -> shadowOf(home).clickMenuItem(R.id.action_list), "");
    }
}
