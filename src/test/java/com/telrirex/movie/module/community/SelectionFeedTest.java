/*
 * Walks the selection feed as user 3: it waits for curated posts, checks the recommended people,
 * follows an author from a post card and dislikes a post. The follow is confirmed twice, by the
 * toast and by the author's user info from the API. The dislike is checked after a tab refresh, so
 * a reload from the server cannot bring the post back.
 */
package com.telrirex.movie.module.community;

import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.community.findings.SelectionFragment;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** The selection feed (Community tab 1): curated posts, recommended people, follow from a card, dislike. */
public class SelectionFeedTest extends AppTest {

    @Test
    public void showsCuratedPostsAndPeopleFollowsAnAuthorAndDropsADislikedPost() {
        backend.setVipDays(3, 30);
        signIn(3);
        SelectionFragment feed = communityPage(R.id.tv_finding, SelectionFragment.class);
        View page = feed.getView();
        waitUntil(() -> row(page, "Night Harbor is the best harbor film") != null);
        top(page.findViewById(R.id.rv_find_selection));
        View people = page.findViewById(R.id.fragment_found_selection_recommend_recycler_view);
        assertNotNull("Chen Mo, whom Ada does not follow, is recommended", find(people, "Chen Mo"));

        View post = row(page, "Night Harbor is the best harbor film");
        click(post.findViewById(R.id.tv_attention_btn));
        waitUntil(() -> feed.getString(R.string.attention_success).equals(toast()));
        // User 2 is read back as the followed author; its followed-by-me flag must now be set.
        assertTrue(ApiManager.getUserService().getUserInfo(2).toBlocking().first().getData().isIsfollowedbyme());

        // A disliked post goes, and tapping the Community tab again (a refresh) does not bring it back.
        click(row(page, "Night Harbor is the best harbor film").findViewById(R.id.img_options));
        // In this popup the item with id mark_top is the one that dislikes the post.
        click(popup().getContentView().findViewById(R.id.mark_top));
        waitUntil(() -> row(page, "Night Harbor is the best harbor film") == null);
        pause();
        click(feed.getActivity().findViewById(R.id.item_explore));
        // Waiting for another post confirms the refresh has loaded rows before the disliked one is
        // looked for.
        waitUntil(() -> row(page, "Watching Paper Moon Street again") != null);
        settle();
        // Only after the list has reloaded does the missing row show that the dislike held.
        assertNull(row(page, "Night Harbor is the best harbor film"));
    }
}
