/*
 * Drives the viewing history reached from the home tab's history entry, after playing programmes
 * through the history API to fill it. The first test selects all in edit mode and deletes. The
 * second checks one row, swipes the row above it away, then deletes, and reads what the server
 * still keeps to prove the check followed its programme. Both end on the success toast and a fresh
 * server read.
 */
package com.telrirex.movie.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.history.HistoryEntity;
import com.telrirex.movie.module.user.history.HistoryActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** Home "history" opens the viewing history, where a batch delete empties it or removes the checked rows. */
public class HistoryEntryTest extends AppTest {

    @Test
    public void historyListsWatchedProgrammesAndBatchDeleteClearsThem() {
        backend.setVipDays(1, 30);
        signIn(1);
        // Two plays, ids 11 and 21, give the list two rows to delete.
        ApiManager.getHistoryApi().playMovie(11).toBlocking().first();
        ApiManager.getHistoryApi().playMovie(21).toBlocking().first();
        View root = HomeFeedTest.openHome(backend);
        root.findViewById(R.id.ll_history).performClick();
        Intent next = nextStarted();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());

        HistoryActivity history = launchDrawn(backend, HistoryActivity.class, next);
        RecyclerView list = history.findViewById(R.id.history_rv);
        // Both names must show before editing, so select-all covers both rows.
        waitUntil(() -> shows(list, "Episode 1: The Bridge") && shows(list, "Talk 1: Wen Shu"));
        history.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        history.findViewById(R.id.selectAll).performClick();
        pause();
        history.findViewById(R.id.delete).performClick();
        waitUntil(() -> toasted(R.string.user_center_delete_success));
        // A total of 0 means the batch delete removed every row on the server, not just on the
        // screen.
        assertEquals(0, ApiManager.getHistoryApi().getHistoryList(0, 10).toBlocking().first().getTotal());
    }

    @Test
    public void aCheckStaysOnItsProgrammeWhenARowAboveIsSwipedAway() {
        backend.setVipDays(1, 30);
        signIn(1);
        ApiManager.getHistoryApi().playMovie(11).toBlocking().first();
        ApiManager.getHistoryApi().playMovie(21).toBlocking().first();
        ApiManager.getHistoryApi().playMovie(31).toBlocking().first();
        // The server's order is kept, so rows 0, 1 and 2 name the same programmes as the list rows
        // below.
        List<HistoryEntity.DataBean> rows = ApiManager.getHistoryApi().getHistoryList(0, 10).toBlocking().first().getData();
        View root = HomeFeedTest.openHome(backend);
        root.findViewById(R.id.ll_history).performClick();
        HistoryActivity history = launchDrawn(backend, HistoryActivity.class, nextStarted());
        SwipeMenuRecyclerView list = history.findViewById(R.id.history_rv);
        waitUntil(() -> shows(list, rows.get(1).getName()));
        history.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        pause();
        // Check the second programme, then swipe the first away: the check must move up with it.
        click(row(list, rows.get(1).getName()).findViewById(R.id.layout_radio));
        // Swipes row 0 away through its menu; the checked second programme now sits at position 0.
        swipeMenu(list, 0, 0);
        waitUntil(() -> !shows(list, rows.get(0).getName()));
        history.findViewById(R.id.delete).performClick();
        waitUntil(() -> toasted(R.string.user_center_delete_success));
        List<HistoryEntity.DataBean> left = ApiManager.getHistoryApi().getHistoryList(0, 10).toBlocking().first().getData();
        // Of three programmes, the first was swiped away and the second was checked and deleted,
        // so only the third may remain. Had the check stayed at position 1, it would have deleted
        // the third instead.
        assertEquals(1, left.size());
        assertEquals(rows.get(2).getName(), left.get(0).getName());
    }
}
