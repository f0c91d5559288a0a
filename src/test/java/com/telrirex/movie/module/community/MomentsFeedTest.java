/*
 * momentsFeed opens Community tab 2 and returns its view, and MomentsRulesTest also uses it. The
 * test waits for the "Ada" still, then likes the "Chen Mo" still and checks its count moves from 0
 * to 1. It then reads the first moment from the server and expects it to belong to Chen Mo and be
 * liked by user 1.
 */
package com.telrirex.movie.module.community;

import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.calendar.MomentEntity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** The moments (stills) feed, Community tab 2: the waterfall and liking a still. */
public class MomentsFeedTest extends AppTest {

    /** The moments page, opened in the Community tab. */
    static View momentsFeed() {
        return communityPage(R.id.tv_moment, CommunityMomentFragment.class).getView();
    }

    @Test
    public void likesAStill() {
        backend.setVipDays(1, 30);
        signIn(1);
        View page = momentsFeed();
        // Waiting on one row first lets the waterfall lay out before row is called without
        // waiting.
        awaitRow(page, "Ada");
        View still = row(page, "Chen Mo");
        TextView likes = still.findViewById(R.id.tv_like_num);
        assertEquals("0", likes.getText().toString());

        click(still.findViewById(R.id.iv_like));
        waitUntil(() -> "1".equals(likes.getText().toString()));

        // get(0) relies on the liked still being first in page 0 of the moments list.
        MomentEntity.DataBean first = ApiManager.getMomentApi().getMomentList(0).toBlocking().first().getData().get(0);
        assertEquals("Chen Mo", first.getNick_name());
        assertTrue(first.isIslikedbyme());
    }
}
