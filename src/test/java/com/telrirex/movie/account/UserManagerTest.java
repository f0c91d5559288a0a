package com.telrirex.movie.account;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The signed-in user as the screens ask for it: a reload that fails keeps it. */
public class UserManagerTest extends AppTest {

    @Test
    public void aReloadReplacesTheUserOnlyWhenTheServerAnswers() {
        UserBindingInfo.DataBean lin = signIn(1);
        UserBindingInfo.DataBean[] loaded = {null};
        UserManager.getInstance().loadUser(u -> loaded[0] = u, m -> {
        }, t -> {
        });
        waitUntil(() -> loaded[0] != null);
        assertSame(loaded[0], UserManager.getCurrentUser());
        assertEquals(1, UserManager.getFansId());
        assertEquals(lin.getNick_name(), UserManager.getNickName());

        // Refused (the session is gone): the message comes back and the user stays.
        ApiManager.clearCookies();
        String[] message = {null};
        UserManager.getInstance().loadUser(u -> loaded[0] = null, m -> message[0] = m, t -> {
        });
        waitUntil(() -> message[0] != null);
        assertSame(loaded[0], UserManager.getCurrentUser());

        // No server at all: the error comes back and the user stays.
        backend.shutdown();
        Throwable[] error = {null};
        UserManager.getInstance().loadUser(u -> loaded[0] = null, m -> {
        }, t -> error[0] = t);
        waitUntil(() -> error[0] != null);
        assertNotNull(loaded[0]);
        assertSame(loaded[0], UserManager.getCurrentUser());
        assertTrue(UserManager.getFansId() == 1);
        assertFalse(UserManager.getNickName().isEmpty());
    }
}
