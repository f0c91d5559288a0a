/*
 * Checks the movie-lines calendar screen. The pager must open on its last page, which is today,
 * and the danmaku icon must toggle the danmaku view's visibility. A barrage is then sent through
 * the comment dialog, and the test looks it up in the server's barrage list for today's calendar
 * id.
 */
package com.telrirex.movie.module.home.calendar;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.calendar.BarrageListInfo;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The movie-lines calendar: today's page, danmaku toggle, a barrage sent. */
public class CalendarTest extends AppTest {

    @Test
    public void todayShowsAndASentBarrageIsKept() {
        signIn(1);
        CalendarActivity calendar = launchDrawn(backend, CalendarActivity.class, new Intent());
        ViewPager pages = calendar.findViewById(R.id.view_pager);
        // Pages arrive asynchronously, so the test waits for the adapter to be set and non-empty.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        // The newest day (today) is the page shown.
        assertEquals(pages.getAdapter().getCount() - 1, pages.getCurrentItem());

        View danmaku = calendar.findViewById(R.id.danmakuview);
        int before = danmaku.getVisibility();
        calendar.findViewById(R.id.iv_danmu).performClick();
        // Only a change is required, so the test holds whichever state the view starts in.
        assertTrue(danmaku.getVisibility() != before);

        // Lets pending work finish before the dialog opens.
        pause();
        calendar.findViewById(R.id.iv_comment).performClick();
        waitUntil(() -> fragment(calendar, CalendarDialog.class) != null);
        typeInDialog(R.id.et_faces, "What a line", R.id.tv_send);
        waitUntil(() -> toasted(R.string.sendSuccess));
        java.util.List<com.telrirex.movie.entity.calendar.CalendarListInfo.Calendar> days =
                ApiManager.getCalendarApi().getCalendarList(0, 101, 10).toBlocking().first().getData();
        // Today is the last entry of the calendar list, matching the page shown.
        int today = days.get(days.size() - 1).getCalendar_id();
        boolean kept = false;
        for (BarrageListInfo.Barrage b : ApiManager.getCalendarApi().getBarrageList(today, 0).toBlocking().first().getData()) {
            // Compares the filtered content, the text the server keeps after filtering.
            kept |= "What a line".equals(b.getFiltered_content());
        }
        assertTrue(kept);
    }
}
