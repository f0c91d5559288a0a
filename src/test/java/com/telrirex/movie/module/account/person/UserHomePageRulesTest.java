/*
 * Checks that the signed-in user's own home page hides the follow and message buttons, and that
 * its edit area starts the profile settings screen. FollowTest.openHome opens the page of user 1
 * while user 1 is signed in.
 */
package com.telrirex.movie.module.account.person;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.setting.UserInfoSettingActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.account.person.FollowTest.openHome;
import static org.junit.Assert.*;

/** User home page rules: my own page offers editing instead of follow and chat. */
public class UserHomePageRulesTest extends AppTest {

    @Test
    public void myOwnPageOffersEditing() {
        signIn(1);
        HomePageActivity home = openHome(1);
        // Either profile text counts as loaded, so the test waits for whichever appears first. The
        // button checks below only mean something once the page has its data.
        waitUntil(() -> shows(home, "Watching one film a day.") || shows(home, "Film noir, documentaries"));
        assertFalse(home.findViewById(R.id.btn_follow).isShown());
        assertFalse(home.findViewById(R.id.btn_message).isShown());
        click(home.findViewById(R.id.layout_edit));
        Intent edit = nextStarted();
        assertEquals(UserInfoSettingActivity.class.getName(), edit.getComponent().getClassName());
    }
}
