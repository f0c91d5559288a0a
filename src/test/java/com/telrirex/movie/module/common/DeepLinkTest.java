package com.telrirex.movie.module.common;

import android.content.Intent;
import android.net.Uri;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Opening the app from a deep link or a chat push, after the saved session's auto-login. */
public class DeepLinkTest extends AppTest {

    /** Starts the app with the intent, with user 1's saved session. */
    private Intent routeFromSplash(Intent start) {
        // A cookie the backend knows, so auto-login succeeds and routing goes past the login
        // screen.
        PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(1));
        return LaunchRoutingTest.routeFromSplash(start);
    }

    private static Intent view(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("movieapp://open?" + query));
    }

    @Test
    public void movieLinkOpensTheMovie() {
        Intent next = routeFromSplash(view("startPage=500&baseID=2"));
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        // baseID=2 from the query arrives as an int extra; the default 0 would show it missing.
        assertEquals(2, next.getIntExtra("baseID", 0));
    }

    @Test
    public void rankLinkOpensTheRankItNames() {
        Intent next = routeFromSplash(view("startPage=800&rankBasicID=2"));
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 makes a missing tab extra fail, since the expected value is 0.
        assertEquals(0, next.getIntExtra("tab", -1));
        assertEquals(2, next.getIntExtra("basic_id", 0));
    }

    @Test
    public void linkWithoutAPageOpensMain() {
        Intent next = routeFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("movieapp://open")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void calendarPushOpensMainThenTheCalendar() {
        Intent push = new Intent().putExtra("notification_goto_page", 200).putExtra("notification_goto_source_id", 7);
        Intent main = routeFromSplash(push);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only once MainActivity is launched with the routed intent does it start the calendar,
        // with the pushed source id 7 as calendar_id.
        launch(MainActivity.class, main);
        Intent next = nextStarted();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("calendar_id", 0));
    }
}
