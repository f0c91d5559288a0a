/*
 * Clicking the topic convention on the account tab must start AgreementActivity with
 * agreement_type 101, and launching it with that same intent must load a page with the convention
 * text into its WebView.
 */
package com.telrirex.movie.module.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.common.AgreementActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The topic convention from the account tab opens in a web view. */
public class ReadAgreementsTest extends AppTest {

    @Test
    public void topicConventionOpensTheAgreementPage() {
        backend.setVipDays(1, 30);
        signIn(1);
        View account = mainTab(4, AccountFragment.class).getView();
        account.findViewById(R.id.tv_group_convention).performClick();
        Intent toAgreement = nextStarted();
        assertEquals(AgreementActivity.class.getName(), toAgreement.getComponent().getClassName());
        // 0 is the default, so a missing extra fails this check.
        assertEquals(101, toAgreement.getIntExtra("agreement_type", 0));

        // Reuses the captured intent so the activity gets exactly the extras the tab sent.
        AgreementActivity a = launch(AgreementActivity.class, toAgreement);
        assertTrue(loadedPage(find(root(a), WebView.class)).contains("Stay on topic, be kind"));
    }
}
