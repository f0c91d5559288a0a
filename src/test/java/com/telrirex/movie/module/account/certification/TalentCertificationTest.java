/*
 * Walks the talent certification screens end to end: the instructions page leads to the
 * application form, a filled form is submitted, and the outcome is read back through ApiManager
 * services, not only from the UI. The private fill helper sets every field the same way, so each
 * test varies only the identity number. The second test shows that a bad identity number is
 * refused with a toast and leaves the audit status at 0. The third opens the form in reapply mode
 * for an id the server cannot find and checks that a website link can still be added.
 */
package com.telrirex.movie.module.account.certification;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read the certification instructions, apply, and get the title. */
public class TalentCertificationTest extends AppTest {

    /** Fills the application form as Lin, with the given identity number. */
    private static void fill(CertificationApplyActivity form, String idNumber) {
        ((EditText) form.findViewById(R.id.certification_apply_identity_name)).setText("Documentary critic");
        ((EditText) form.findViewById(R.id.certification_apply_name)).setText("Lin Yue");
        ((EditText) form.findViewById(R.id.certification_apply_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.certification_apply_identity_id)).setText(idNumber);
        ((EditText) form.findViewById(R.id.certification_apply_introduction)).setText("I review documentaries every week.");
    }

    @Test
    public void instructionsLeadToAnApplicationThatGivesTheTitle() {
        signIn(1);
        // As the account tab opens it for a user without a certification.
        Intent intent = new Intent();
        // The visibility assertion on the apply button further down relies on this flag being
        // true.
        intent.putExtra("certification_instructions_showbtn", true);
        CertificationInstructionsActivity instructions = launch(CertificationInstructionsActivity.class, intent);
        WebView web = instructions.findViewById(R.id.certification_web_view);
        assertTrue(loadedPage(web).contains("Certified talents get a title"));
        // The page has loaded.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        View apply = instructions.findViewById(R.id.btn_certificate);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        // The click starts an activity instead of showing the form here. The captured intent is
        // launched by hand, so any extras the instructions screen put on it reach the form.
        Intent toApply = nextStarted();
        assertEquals(CertificationApplyActivity.class.getName(), toApply.getComponent().getClassName());

        CertificationApplyActivity form = launch(CertificationApplyActivity.class, toApply);
        // This number ends in X. The refused number in the next test differs from it only in that
        // last character.
        fill(form, "11010519491231002X");
        form.findViewById(R.id.btn_certificate).performClick();
        // The submit is answered asynchronously; the toast and the API reads below are checked
        // only once the form is finishing.
        waitUntil(form::isFinishing);
        assertEquals("ok", toast());
        // After the accepted application the latest audit status reads 2. The refused number in
        // the next test leaves it at 0.
        assertEquals(2, ApiManager.getCertificationService().getLatestAuthStatus().toBlocking().first().getAudit_status());
        // The title on the user info equals the identity name that fill typed into the form.
        assertEquals("Documentary critic", ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getTitle());
    }

    @Test
    public void invalidIdNumberIsRefusedBeforeSending() {
        signIn(1);
        Intent intent = new Intent();
        // The form is opened directly, not from the instructions page, with the edit flag false.
        intent.putExtra("certification_apply_isedit", false);
        CertificationApplyActivity form = launch(CertificationApplyActivity.class, intent);
        fill(form, "110105194912310021");
        form.findViewById(R.id.btn_certificate).performClick();
        // Comparing against the string resource keeps the check independent of the active locale.
        assertEquals(form.getString(R.string.id_card_invalid), toast());
        assertEquals(0, ApiManager.getCertificationService().getLatestAuthStatus().toBlocking().first().getAudit_status());
    }

    @Test
    public void aReapplyWhoseRecordCannotBeFetchedStillTakesAWebsite() {
        signIn(1);
        // As the official chat's card opens it, for a certification the server does not find.
        Intent intent = new Intent();
        intent.putExtra("certification_apply_is_reapply", true);
        // Auth id 9 has no record on the server. The test waits for the "no certification" toast,
        // so the add-website click comes after that failed fetch.
        intent.putExtra("certification_apply_authid", 9);
        CertificationApplyActivity form = launch(CertificationApplyActivity.class, intent);
        waitUntil(() -> "no certification".equals(toast()));
        click(form.findViewById(R.id.add_website));
        ((EditText) awaitDialog(R.id.link_desc).findViewById(R.id.link_desc)).setText("My reviews");
        // The description is set first; then the link is typed into the same dialog and its ok
        // button is clicked.
        typeInDialog(R.id.link, "https://reviews.example/lin", R.id.id_btn_dialog_ok);
        awaitRow(root(form), "My reviews");
    }
}
