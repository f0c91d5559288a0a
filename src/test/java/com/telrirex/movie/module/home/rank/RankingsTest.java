/*
 * Drives RankActivity on tab 0 for basic id 1 and reads rank rows by adapter position. Position 0
 * holds the refresh-time header, and films start at position 1. Dates are switched through
 * RankTimeMenuDialog's wheel, whose item clicks count two spacer rows before the newest date. The
 * second test edits the backend's film store before launch, so that a missing brief comment shows
 * as empty text.
 */
package com.telrirex.movie.module.home.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The film rank of a date, another date picked on the wheel, a film opened. */
public class RankingsTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers wait for the holder before reading a name.
     */
    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_movie_rank_tv_name)).getText().toString();
    }

    private static String commentAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_movie_rank_tv_comment)).getText().toString();
    }

    /** The backend's films by base id: the app has no way to edit a film. */
    private Map<Integer, Map<String, Object>> films() {
        // storeField reads the backend's "movies" map directly; changes made before signIn and
        // launch are what the app is then served.
        return storeField("movies");
    }

    @Test
    public void filmRankShowsItsOrderAndTheDateWheelSwitchesRank() {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("tab", 0).putExtra("basic_id", 1);
        RankActivity rank = launchDrawn(backend, RankActivity.class, intent);
        RecyclerView list = rank.findViewById(R.id.common_recycler_view);
        // Row 1 is the first film, so waiting for its holder means the list has loaded past the
        // header.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Rank 1 of 2024-05-31: The Long Field, Night Harbor, Signal Lost, ...
        assertTrue(nameAt(list, 1).startsWith("The Long Field"));
        assertTrue(nameAt(list, 2).startsWith("Night Harbor"));
        TextView refreshed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_refresh_time);
        assertTrue(refreshed.getText().toString().contains("2024-05-31"));

        refreshed.performClick();
        waitUntil(() -> fragment(rank, RankTimeMenuDialog.class) != null);
        ListView wheel = fragment(rank, RankTimeMenuDialog.class).getDialog().findViewById(R.id.wheel_view);
        // Newest first: 2024-06-30 is row 0 of the wheel (plus the wheel's two spacer rows).
        wheel.performItemClick(null, 2, 0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null && nameAt(list, 1).startsWith("Night Harbor"));
        assertTrue(nameAt(list, 2).startsWith("Paper Moon Street"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the first film of the 2024-06-30 rank opens MovieDetailActivity with baseID 1.
        assertEquals(1, next.getIntExtra("baseID", 0));
    }

    @Test
    public void aFilmWithoutABriefCommentShowsNoneAfterTheDateSwitches() {
        // Paper Moon Street, second on 2024-06-30 and absent from 2024-05-31, has no brief comment.
        films().get(4).remove("brief_comment");
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("tab", 0).putExtra("basic_id", 1);
        RankActivity rank = launchDrawn(backend, RankActivity.class, intent);
        RecyclerView list = rank.findViewById(R.id.common_recycler_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // On 2024-05-31 position 2 carries a brief comment, so that row's comment view is
        // non-empty before the date switch.
        assertEquals("A dock worker finds a ledger that should not exist.", commentAt(list, 2));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_refresh_time).performClick();
        waitUntil(() -> fragment(rank, RankTimeMenuDialog.class) != null);
        ListView wheel = fragment(rank, RankTimeMenuDialog.class).getDialog().findViewById(R.id.wheel_view);
        wheel.performItemClick(null, 2, 0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null && nameAt(list, 2).startsWith("Paper Moon Street"));
        // After the switch the same position must show an empty comment, not text left over from
        // the earlier film.
        assertEquals("", commentAt(list, 2));
    }
}
