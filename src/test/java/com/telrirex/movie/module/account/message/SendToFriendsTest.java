package com.telrirex.movie.module.account.message;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.module.account.Kit;
import com.telrirex.movie.service.ChatService2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Rec;

import static com.telrirex.movie.module.account.Kit.shows;
import static org.junit.Assert.assertTrue;

/** J59: send a movie card and a line of text to a followed friend. */
public class SendToFriendsTest extends AppTest {

    @Test
    public void movieCardAndTextReachTheFriend() {
        ChatService2 chat = Kit.bindChat();
        signIn(1);
        waitUntil(() -> "usr1".equals(chat.getUid()));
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
        Kit.clickInRow(friends, "Chen Mo", R.id.itemf_ll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Kit.shows(dialog.getWindow().getDecorView(), "Night Harbor"));
        ((EditText) dialog.findViewById(R.id.send_message)).setText("Watch this");
        dialog.findViewById(R.id.chat_btn_submit).performClick();

        waitUntil(() -> inbox("usr2").size() == 2);
        List<String> got = inbox("usr2");
        assertTrue(got.get(0), got.get(0).contains("\"msg_type\":\"30030\"") && got.get(0).contains("Night Harbor"));
        assertTrue(got.get(1), got.get(1).contains("Watch this"));
        waitUntil(() -> a.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<String> inbox(String uid) {
        List<String> out = new ArrayList<>();
        for (Rec m : backend.chat.inbox(uid)) out.add(String.valueOf(m.get("content")));
        return out;
    }
}
