/*
 * Checks the calendar month archive and the collection box. The archive is opened with the latest
 * and oldest bounds from the calendar API. A month is picked in its drawer, and the first
 * clickable day must finish the activity with that day's calendar id. The test then collects
 * today, edits that entry's note in the box and polls the server until the note is stored.
 */
package com.telrirex.movie.module.home.calendar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.calendar.CalendarListInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The month archive shows a picked month and hands back the picked day; the box keeps my days with editable notes. */
public class CalendarArchiveTest extends AppTest {

    @Test
    public void archiveReturnsThePickedDayAndTheBoxKeepsAnEditedNote() {
        signIn(1);
        List<CalendarListInfo.Calendar> days = ApiManager.getCalendarApi().getCalendarList(0, 101, 10).toBlocking().first().getData();
        // The list is taken as oldest to newest, so its last entry is today.
        CalendarListInfo.Calendar today = days.get(days.size() - 1);
        // A second fetch supplies the latest and oldest bounds that the archive needs in its
        // intent.
        CalendarListInfo info = ApiManager.getCalendarApi().getCalendarList(0, 101, 10).toBlocking().first();
        Intent archive = new Intent(RuntimeEnvironment.getApplication(), CalendarListActivity.class)
                .putExtra("latest", info.getLatest()).putExtra("oldest", info.getOldest());
        CalendarListActivity list = launchDrawn(backend, CalendarListActivity.class, archive);
        RecyclerView grid = list.findViewById(R.id.rv);
        // More than one item means the grid has content beyond a single header or placeholder.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // The month picker: the latest month (first in the list) shows its days, newest first.
        click(list.findViewById(R.id.fl_layout));
        ListView months = list.findViewById(R.id.listView);
        View drawer = list.findViewById(R.id.dl);
        // The drawer slides open over the next frames (the framework calls computeScroll while drawing).
        waitUntil(() -> {
            // Nothing draws on its own in the test, so computeScroll is called by hand to advance
            // the drawer's slide.
            drawer.computeScroll();
            return months.isShown();
        });
        // The label is the second dash-separated field of latest, read as an integer: a field of
        // 03 gives 3月.
        assertEquals(Integer.parseInt(info.getLatest().split("-")[1]) + "月", text(months.getChildAt(0), R.id.tv_month));
        months.performItemClick(months.getChildAt(0), 0, 0);
        // Lets the day grid reload for the picked month before it is searched.
        settle();
        RecyclerView.ViewHolder day = null;
        // Only day cells are clickable, so the first clickable holder is the first real day.
        for (int i = 0; i < grid.getAdapter().getItemCount() && day == null; i++) {
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.isClickable()) day = h;
        }
        click(day.itemView);
        // Choosing a day finishes the archive and returns RESULT_OK with the day's calendar_id.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(today.getCalendar_id(), shadowOf(list).getResultIntent().getIntExtra("calendar_id", 0));

        // The box: a collected day shows with its line; an edited note is kept by the server.
        ApiManager.getCalendarApi().updateCollectStatus(today.getCalendar_id()).toBlocking().first();
        FlowListActivity box = launchDrawn(backend, FlowListActivity.class, new Intent());
        RecyclerView items = box.findViewById(R.id.recyclerView);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 1);
        EditText note = null;
        // The first row holding an EditText supplies the note to edit.
        for (int i = 0; i < items.getChildCount() && note == null; i++) {
            note = find(items.getChildAt(i), EditText.class);
        }
        note.requestFocus();
        note.setText("Rainy Sunday");
        // The done action is what submits the note; setText alone does not.
        note.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The server's first flow entry must carry the new note text.
        waitUntil(() -> "Rainy Sunday".equals(ApiManager.getCalendarApi().getFlowList(0).toBlocking().first().getData().get(0).getContent()));
    }
}
