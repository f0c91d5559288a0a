package com.telrirex.movie.module.user;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.user.card.CardActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertTrue;

/** J64: the Mine tab shows my created and collected movie lists; my card shows my profile. */
public class MineTabTest extends AppTest {

    @Test
    public void mineTabShowsMyCreatedAndCollectedLists() {
        backend.setVipDays(1, 30);
        signIn(1);
        View mine = mainTab(2, UserFragment.class).getView();
        waitUntil(() -> shows(mine, "Westerns worth a ride"));
        // Created: the three lists every user has (liked, seen, wanted) and "To watch with family".
        assertTrue(shows(mine, mine.getContext().getString(R.string.movie_group_title, "4")));
        assertTrue(shows(mine, "Movies I like"));
        assertTrue(shows(mine, mine.getContext().getString(R.string.collected_movie_group_title, "1")));
    }

    @Test
    public void cardShowsMyNameAndInterests() {
        signIn(1);
        CardActivity card = launch(CardActivity.class, new Intent());
        waitUntil(() -> shows(card, "Lin Yue"));
        assertTrue(shows(card, "Film noir, documentaries"));
    }
}
