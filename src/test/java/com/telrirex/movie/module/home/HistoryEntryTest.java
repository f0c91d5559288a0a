package com.telrirex.movie.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.user.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** J16: home "history" opens the viewing history, where a batch delete empties it. */
public class HistoryEntryTest extends AppTest {

    @Test
    public void historyListsWatchedProgrammesAndBatchDeleteClearsThem() {
        backend.setVipDays(1, 30);
        signIn(1);
        ApiManager.getReportApi().playMovie(11).toBlocking().first();
        ApiManager.getReportApi().playMovie(21).toBlocking().first();
        View root = HomeFeedTest.openHome(backend);
        root.findViewById(R.id.ll_history).performClick();
        Intent next = nextStarted();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());

        HistoryActivity history = launchDrawn(backend, HistoryActivity.class, next);
        RecyclerView list = history.findViewById(R.id.history_rv);
        waitUntil(() -> shows(list, "Episode 1: The Bridge") && shows(list, "Talk 1: Wen Shu"));
        history.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        history.findViewById(R.id.selectAll).performClick();
        pause();
        history.findViewById(R.id.delete).performClick();
        waitUntil(() -> toasted(R.string.user_center_delete_success));
        assertEquals(0, ApiManager.getReportApi().getHistoryList(0, 10).toBlocking().first().getTotal());
    }
}
