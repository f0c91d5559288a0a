/*
 * Before each test user 1 files a certification through the backend's Auth/add_auth and then signs
 * in, so every screen starts with one in place. The tests open the instruction, apply and withdraw
 * screens directly with the extras the app sends, then check both the screen and the backend state
 * read back through the real services.
 */
package com.telrirex.movie.module.account.certification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.common.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With a certification in place: the instructions offer no new application; edit and withdraw it. */
public class CertificationRulesTest extends AppTest {

    @Before
    public void linIsCertified() {
        as(1, "Auth/add_auth", "title", "Documentary critic", "name", "Lin Yue", "phone", "13800000001",
                "ID", "11010519491231002X", "introduction", "I review documentaries every week.");
        // Filing comes before sign-in, so the session's first user load already sees the
        // certification.
        signIn(1);
    }

    @Test
    public void approvedCertificationHidesTheApplyButtonAndRefreshesTheProfile() {
        List<Intent> refreshes = new ArrayList<>();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The profile refresh is announced by a local broadcast on "refresh", not shown on this
        // screen, so every such intent is recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("refresh"));
        Intent intent = new Intent();
        // The extra asks for the apply button; the GONE check below shows the existing
        // certification overrides it.
        intent.putExtra("certification_instructions_showbtn", true);
        CertificationInstructionsActivity a = launch(CertificationInstructionsActivity.class, intent);
        WebView web = a.findViewById(R.id.certification_web_view);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The shadow WebView reports no progress itself, so after a URL is loaded the test tells
        // the chrome client the page is complete.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.findViewById(R.id.btn_certificate).getVisibility());
        // Passes only once a refresh carries user_update "yes".
        waitUntil(() -> refreshes.stream().anyMatch(i -> "yes".equals(i.getStringExtra("user_update"))));
    }

    @Test
    public void editChangesTheIntroductionButNotTheIdentity() {
        // As the account tab opens it for a certified user.
        Intent intent = new Intent();
        intent.putExtra("certification_apply_isedit", true);
        CertificationApplyActivity form = launch(CertificationApplyActivity.class, intent);
        EditText title = form.findViewById(R.id.certification_apply_identity_name);
        // Waits for the form to be filled from the existing certification.
        waitUntil(() -> "Documentary critic".equals(title.getText().toString()));
        // The title field is locked while editing.
        assertFalse(title.isEnabled());
        ((EditText) form.findViewById(R.id.certification_apply_introduction)).setText("Two documentaries a week now.");
        form.findViewById(R.id.btn_certificate).performClick();
        waitUntil(form::isFinishing);
        // RESULT_OK tells the caller the edit was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The current auth id from user info is used to read the stored certification back from
        // the server.
        int authId = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getAuth_id();
        assertEquals("Two documentaries a week now.",
                ApiManager.getCertificationService().getCertificationDetail(1, authId).toBlocking().first().getData().getIntroduction());
    }

    @Test
    public void withdrawRemovesTheTitle() {
        // Withdrawing must start the main screen, finish this one, clear the user's title and
        // leave the latest audit status at 0.
        CertificationLogoffActivity a = launch(CertificationLogoffActivity.class, new Intent());
        a.findViewById(R.id.btn_log_off).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("", ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getTitle());
        assertEquals(0, ApiManager.getCertificationService().getLatestAuthStatus().toBlocking().first().getAudit_status());
    }
}
