package com.telrirex.movie.module.common;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.url.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.toast;
import static org.junit.Assert.assertEquals;

/**
 * On a debuggable build the login screen's host field points the app at another server. The
 * manifest names no build type (a release build hides the field), so the test makes the app a
 * debuggable build, as a debug build's manifest would.
 */
public class DebugHostTest extends AppTest {

    @Test
    public void hostFieldChangesTheServer() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LoginActivity login = launch(LoginActivity.class, new Intent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_host).getVisibility());
        ((EditText) login.findViewById(R.id.edt_host)).setText("http://10.0.2.2:8080");
        login.findViewById(R.id.btn_ensure_host).performClick();
        assertEquals("http://10.0.2.2:8080/", ApiUrls.baseUrl);
        assertEquals("http://10.0.2.2:8080/app/User/", ApiUrls.userUrl);
        assertEquals(String.format(login.getString(R.string.change_server_address), "http://10.0.2.2:8080"), toast());
    }
}
