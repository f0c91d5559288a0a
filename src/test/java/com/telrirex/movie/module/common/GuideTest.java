package com.telrirex.movie.module.common;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.root;
import static com.telrirex.movie.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first-run guide leads on to the login screen, whose "skip" leads back to it. */
public class GuideTest extends AppTest {

    @Test
    public void nextLeadsToLogin() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        guide.findViewById(R.id.btn_next).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The login screen's "skip" goes back to the guide.
        LoginActivity login = launch(LoginActivity.class, next);
        tap(root(login), login.getString(R.string.skip));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
