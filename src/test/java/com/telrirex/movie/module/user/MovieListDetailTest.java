/*
 * Tests the movie list detail screen. openList builds the intent that the screen reads and
 * launches it. Each test signs in as user 1 and waits for the list's content to arrive. It then
 * taps a control and checks the screen, and where a change should persist, it also checks the
 * service.
 */
package com.telrirex.movie.module.user;

import android.content.Intent;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** View a movie list and collect it. */
public class MovieListDetailTest extends AppTest {

    /**
     * Packs the list type, list id and owner fans id under the extra keys the activity reads, with
     * from_hot_movie_group set to false, then launches the activity with that intent.
     */
    static MovieGroupDetailActivity openList(int type, int groupId, int fansId) {
        Intent intent = new Intent();
        intent.putExtra("my_movie_movieGrouptype", type);
        intent.putExtra("my_movie_movieGroupid", groupId);
        intent.putExtra("my_movie_fansid", fansId);
        intent.putExtra("from_hot_movie_group", false);
        return launch(MovieGroupDetailActivity.class, intent);
    }

    @Test
    public void showsTheListAndCollectsIt() {
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 1, 2);
        waitUntil(() -> shows(a, "Rainy day films"));
        assertNotNull(row(root(a), "Night Harbor"));
        assertNotNull(row(root(a), "Cold Tea"));
        top(a.findViewById(R.id.rl_filmsList_detail_recyclerview));

        click(a.findViewById(R.id.layout_collect));
        TextView label = a.findViewById(R.id.collect_text);
        // The label is awaited before the service is asked, so the collect request has been
        // answered by then.
        waitUntil(() -> a.getString(R.string.collected).equals(label.getText().toString()));
        // The test asks the service again for type 702 and id 1, the same list it opened. This
        // checks that the collect was stored, not only that the label changed.
        assertTrue(ApiManager.getMovieGroupService().getGroupDetail(702, 1).toBlocking().first().getInfo().isIscollectedbyme());
    }

    @Test
    public void tappingTheDescriptionOpensIt() {
        signIn(1);
        MovieGroupDetailActivity a = openList(702, 1, 2);
        waitUntil(() -> shows(a, "Films for a rainy afternoon."));
        click(a.findViewById(R.id.desc));
        // popup() can be null until the description is tapped, so the null check and the isShowing
        // check share one wait.
        waitUntil(() -> popup() != null && popup().isShowing());
        assertTrue(shows(popup().getContentView(), "Films for a rainy afternoon."));
    }
}
