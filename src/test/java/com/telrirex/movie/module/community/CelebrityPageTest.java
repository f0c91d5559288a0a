/*
 * Gives the celebrity tests two shared helpers: one opens the celebrity page through intent
 * extras, and one reads a celebrity's tag names straight from the API. The test then checks the
 * profile and the manager's add-tag flow. It makes user 1 the owner of topic 2 through the API
 * before opening page 1, so the tags are visible when the page loads.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Tag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** A celebrity's page: profile and films; its manager adds a tag. */
public class CelebrityPageTest extends AppTest {

    static SpecialPolisActivity openCelebrity(int celebrityId) {
        Intent intent = new Intent();
        intent.putExtra("special_source_id", celebrityId);
        // 200 is the special_type this helper uses for celebrity pages, while openFestival passes
        // 300 with its own activity.
        intent.putExtra("special_type", 200);
        intent.putExtra("special_dynamic_id", 0);
        return launch(SpecialPolisActivity.class, intent);
    }

    static List<String> tagsOf(int celebrityId) {
        List<String> out = new ArrayList<>();
        // Each call blocks on the first emission of a fresh detail request, so the result reflects
        // the server rather than the screen.
        for (Tag t : ApiManager.getCelebrityApi().getCelebrityDetail(celebrityId).toBlocking().first().getCelebrity().getTag()) out.add(t.getTag());
        return out;
    }

    @Test
    public void showsTheProfileAndItsManagerAddsATag() {
        signIn(1);
        // Lin manages Wen Shu's page (topic 2).
        ApiManager.getTopicApi().becomeOwner(2).toBlocking().first();
        SpecialPolisActivity page = openCelebrity(1);
        waitUntil(() -> shows(page, "Director of quiet crime dramas."));
        assertTrue(shows(page, "Wen Shu"));
        assertTrue(shows(page, "Profession: Director"));
        assertTrue(shows(page, "Auteur"));

        click(page.findViewById(R.id.iv_add));
        typeInDialog(R.id.et_tag_text, "Noir", R.id.tv_tag_confirm);
        waitUntil(() -> shows(page, "Noir"));
        // The tag list is passed as the failure message, so a failing run prints the tags the
        // server holds.
        assertTrue(tagsOf(1).toString(), tagsOf(1).contains("Noir"));
    }
}
