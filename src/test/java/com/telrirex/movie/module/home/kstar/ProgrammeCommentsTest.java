package com.telrirex.movie.module.home.kstar;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** A comment posted on the programme's comment page shows and bumps the count; a reply shows in its thread. */
public class ProgrammeCommentsTest extends AppTest {

    @Test
    public void postedCommentShowsInTheListAndTheCountGoesUp() {
        signIn(1);
        ApiManager.getCommentService().postComment(200, 11, 0, 1, "First time on the bridge", new ArrayList<>()).toBlocking().first();
        KStarOriginalDetailActivity player = launchDrawn(backend, KStarOriginalDetailActivity.class,
                KStarOriginalDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 11));
        TextView count = player.findViewById(R.id.tv_comment_num);
        waitUntil(() -> !count.getText().toString().isEmpty());
        int before = Integer.parseInt(count.getText().toString());
        player.findViewById(R.id.tv_publish_comment).performClick();
        // The comment page lists the comments it has (an earlier one of mine) before the input is used.
        RecyclerView list = awaitFragment(player, OriginalCommentFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "First time on the bridge") != null);
        awaitFragment(player, CommentDialog.class);
        typeInDialog(R.id.edittext_comment, "Lovely bridge shots", R.id.button_send);
        waitUntil(() -> toasted(R.string.send_comment_success));
        waitUntil(() -> row(list, "Lovely bridge shots") != null);
        waitUntil(() -> String.valueOf(before + 1).equals(count.getText().toString()));
        assertEquals(String.valueOf(before + 1), count.getText().toString());

        // The earlier comment's thread opens with no replies; a reply shows under it and the replies' heading.
        click(row(list, "First time on the bridge").findViewById(R.id.comment_content));
        RecyclerView thread = awaitFragment(player, ReplyFragment.class).getView().findViewById(R.id.rv_comment);
        waitUntil(() -> row(thread, "First time on the bridge") != null);
        click(player.findViewById(R.id.tv_publish_comment));
        typeInDialog(R.id.edittext_comment, "Crossing it again tomorrow", R.id.button_send);
        waitUntil(() -> row(thread, "Crossing it again tomorrow") != null);
        assertEquals(2, thread.getChildAdapterPosition(row(thread, "Crossing it again tomorrow")));
    }
}
