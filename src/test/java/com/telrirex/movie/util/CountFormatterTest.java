package com.telrirex.movie.util;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Counts on topic and profile pages: plain up to 1000, then in thousands, above a million in millions. */
public class CountFormatterTest extends AppTest {

    @Test
    public void countsSwitchUnitAboveAThousandAndAboveAMillion() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("1000", CountFormatter.formatCount(1000));
        assertEquals(app.getString(R.string.Kunit, 1.5), CountFormatter.formatCount(1500));
        assertEquals(app.getString(R.string.Kunit, 1000.0), CountFormatter.formatCount(1000000));
        assertEquals(app.getString(R.string.Munit, 2.5), CountFormatter.formatCount(2500000));
        // Counts the server sends as text (followers on a profile).
        assertEquals(app.getString(R.string.Kunit, 15.3), CountFormatter.formatCount("15300"));
        assertEquals("0", CountFormatter.formatCount((String) null));
    }
}
