package com.telrirex.movie.module.common;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J03: the first-run guide leads on to the login screen. */
public class GuideTest extends AppTest {

    @Test
    public void nextLeadsToLogin() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        guide.findViewById(R.id.btn_next).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
