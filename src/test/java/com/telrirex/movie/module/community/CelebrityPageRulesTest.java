/*
 * Drives the celebrity page for celebrity 1 while signed in as user 1, reaching it through
 * CelebrityPageTest.openCelebrity and waiting on the profile text as the sign that the page has
 * loaded. One test checks that tag visibility follows page management, both on screen and through
 * the API's isme flag. The other checks the intent that the picture strip sends to the picture
 * wall.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.community.CelebrityPageTest.openCelebrity;
import static org.junit.Assert.*;

/** Celebrity page rules: only the page's manager sees its tags, at once after taking the page over; the picture wall. */
public class CelebrityPageRulesTest extends AppTest {

    @Test
    public void takingThePageOverShowsItsTagsToManage() {
        signIn(1);
        SpecialPolisActivity page = openCelebrity(1);
        waitUntil(() -> shows(page, "Director of quiet crime dramas."));
        assertFalse("only the manager sees the tags", shows(page, "Auteur"));
        click(page.findViewById(R.id.tv_become));
        // This waits rather than asserting at once, so the page can reload after the take-over
        // request completes.
        waitUntil(() -> shows(page, "Auteur"));
        assertTrue(ApiManager.getCelebrityApi().getCelebrityDetail(1).toBlocking().first().getInfo().isIsme());
    }

    @Test
    public void thePictureStripOpensTheWall() {
        signIn(1);
        SpecialPolisActivity page = openCelebrity(1);
        waitUntil(() -> shows(page, "Director of quiet crime dramas."));
        click(page.findViewById(R.id.click_view));
        Intent wall = nextStarted();
        assertEquals(PicWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(1, wall.getIntExtra("celebrityID", 0));
        // The default passed here is true, so the assertion only passes when the extra is present
        // and false.
        assertFalse(wall.getBooleanExtra("isMe", true));
        launch(PicWallActivity.class, wall);
    }
}
