package com.telrirex.movie.module.user;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.Kit;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.user.card.CardActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J64: the Mine tab shows my created and collected movie lists; my card shows my profile. */
public class MineTabTest extends AppTest {

    @Test
    public void mineTabShowsMyCreatedAndCollectedLists() {
        backend.setVipDays(1, 30);
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("main_activity_tab", 2);
        MainActivity main = launch(MainActivity.class, intent);
        View mine = Kit.fragment(main, UserFragment.class).getView();
        waitUntil(() -> Kit.shows(mine, "Westerns worth a ride"));
        // Created: the three lists every user has (liked, seen, wanted) and "To watch with family".
        assertTrue(Kit.shows(mine, main.getString(R.string.movie_group_title, "4")));
        assertTrue(Kit.shows(mine, "Movies I like"));
        assertTrue(Kit.shows(mine, main.getString(R.string.collected_movie_group_title, "1")));
    }

    @Test
    public void cardShowsMyNameAndInterests() {
        signIn(1);
        CardActivity card = launch(CardActivity.class, new Intent());
        waitUntil(() -> Kit.shows(card, "Lin Yue"));
        assertTrue(Kit.shows(card, "Film noir, documentaries"));
    }
}
