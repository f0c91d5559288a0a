package com.telrirex.movie.module.account.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.MovieDetail;

import org.junit.Test;

import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertTrue;

/** Send a movie card and a line of text to a followed friend. */
public class SendToFriendsTest extends AppTest {

    @Test
    public void movieCardAndTextReachTheFriend() {
        signInWithChat(1);
        // What the share sheet of a movie hands over (as MovieGroupDetailActivity builds it).
        MovieDetail movie = new MovieDetail();
        movie.base_id = 1;
        movie.real_name = "Night Harbor";
        movie.poster = "poster_1.png";
        movie.made_in = new String[]{"China"};
        movie.setYear("2016");
        movie.setBrief_comment("A dock worker finds a ledger that should not exist.");
        Intent intent = new Intent();
        intent.putExtra("share_type", "share_from_movie_detail");
        intent.putExtra("share_data", movie);
        SendToFriendsActivity a = launch(SendToFriendsActivity.class, intent);
        waitUntil(() -> shows(a, "Chen Mo"));

        RecyclerView friends = a.findViewById(R.id.at_user_lv);
        click(row(friends, "Chen Mo").findViewById(R.id.itemf_ll));
        // The card shows the movie; a line of text goes with it.
        awaitDialog("Night Harbor");
        typeInDialog(R.id.send_message, "Watch this", R.id.chat_btn_submit);

        waitUntil(() -> inbox("usr2").size() == 2);
        // The card and the text go out as two sends, each on its own answer from the chat server.
        List<String> got = inbox("usr2");
        assertTrue(got.toString(), got.stream().anyMatch(m -> m.contains("\"msg_type\":\"30030\"") && m.contains("Night Harbor")));
        assertTrue(got.toString(), got.stream().anyMatch(m -> m.contains("Watch this")));
        waitUntil(() -> a.getString(R.string.send_success).equals(toast()));
    }
}
