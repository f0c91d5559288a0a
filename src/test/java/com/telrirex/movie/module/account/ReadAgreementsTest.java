package com.telrirex.movie.module.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.common.AgreementActivity;
import com.telrirex.movie.module.common.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J76: the topic convention from the account tab opens in a web view. */
public class ReadAgreementsTest extends AppTest {

    @Test
    public void topicConventionOpensTheAgreementPage() {
        backend.setVipDays(1, 30);
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("main_activity_tab", 4);
        MainActivity main = launch(MainActivity.class, intent);
        View account = Kit.fragment(main, AccountFragment.class).getView();
        Kit.pauseClicks();
        account.findViewById(R.id.tv_group_convention).performClick();
        Intent toAgreement = nextStarted();
        assertEquals(AgreementActivity.class.getName(), toAgreement.getComponent().getClassName());
        assertEquals(101, toAgreement.getIntExtra("agreement_type", 0));

        AgreementActivity a = launch(AgreementActivity.class, toAgreement);
        WebView web = findWebView(Kit.root(a));
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(Kit.get(shadowOf(web).getLastLoadedUrl()).contains("Stay on topic, be kind"));
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
