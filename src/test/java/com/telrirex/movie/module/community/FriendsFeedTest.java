/*
 * friendsFeed opens Community tab 0 and returns its fragment's view, and other tests reuse it to
 * reach feed cards. The test waits for one post to confirm the feed has loaded. It then collects
 * another post through its options popup and checks that the server's collected list holds just
 * that dynamic, id 1.
 */
package com.telrirex.movie.module.community;

import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.SelectionEntity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** The friends feed (Community tab 0) and its inline collect action. */
public class FriendsFeedTest extends AppTest {

    /** The friends feed page, opened in the Community tab. */
    public static View friendsFeed() {
        return communityPage(R.id.tv_friends, CommunityFriendsFragment.class).getView();
    }

    @Test
    public void showsFriendsPostsAndCollectsOne() {
        backend.setVipDays(1, 30);
        signIn(1);
        View page = friendsFeed();
        // Waiting on one row first means the feed has loaded, so the unwaited row lookup on the
        // next line can find its post.
        awaitRow(page, "Watching Paper Moon Street again");
        View post = row(page, "Night Harbor is the best harbor film");
        assertNotNull("a followed user's post is in the feed", post);

        click(post.findViewById(R.id.img_options));
        // In this popup the delete item is the collect action, as the success toast checked next
        // shows.
        click(popup().getContentView().findViewById(R.id.delete));
        waitUntil(() -> page.getContext().getString(R.string.collected_success).equals(toast()));

        SelectionEntity collected = ApiManager.getCollectionApi().getCollectedDynamics(0).toBlocking().first();
        // A size of 1 means the click collected one dynamic and nothing else is in the first page.
        assertEquals(1, collected.getData().size());
        assertEquals(1, collected.getData().get(0).getDynamic_id());
    }
}
