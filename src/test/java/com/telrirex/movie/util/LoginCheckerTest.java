package com.telrirex.movie.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.common.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guard in front of likes, comments and follows: no account, or only a tourist one, goes to login first. */
public class LoginCheckerTest extends AppTest {

    private static void signedInAs(String loginType) {
        UserBindingInfo.DataBean user = new Gson().fromJson(
                "{\"fans_id\":9,\"nick_name\":\"Guest\",\"login_type\":\"" + loginType + "\"}", UserBindingInfo.DataBean.class);
        UserManager.getInstance().saveUser(user, u -> {
        });
    }

    @Test
    public void withoutAnAccountTheLoginScreenOpensAndTheActionStops() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LoginChecker.needLogin(app, false));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(login.hasExtra("require_account_login"));

        signedInAs("tourist");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LoginChecker.needLogin(screen, true));
        login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("require_account_login", login.getStringExtra("require_account_login"));
    }

    @Test
    public void anyRealAccountPasses() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        for (String type : new String[]{"account", "wechat", "qq", "weibo"}) {
            signedInAs(type);
            assertFalse(type, LoginChecker.needLogin(screen, false));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
