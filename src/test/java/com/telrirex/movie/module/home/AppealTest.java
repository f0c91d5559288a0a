package com.telrirex.movie.module.home;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.common.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.telrirex.movie.Screens.toast;
import static com.telrirex.movie.Screens.assertStopsAtTheActionSheet;
import static org.junit.Assert.assertEquals;

/**
 * Account appeal. Its entry, the login screen's "appeal" option sheet, and the appeal form's
 * photo chooser are action sheets (com.flyco.dialog.widget.ActionSheetDialog), whose colours are the first commit's hidden
 * Color.parseColor(""): the job stops at the sheet; the form itself refuses an appeal without photo.
 */
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the form and the photo grid fit
public class AppealTest extends AppTest {

    @Test
    public void loginScreensAppealOptionStopsAtTheSheet() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        assertStopsAtTheActionSheet(() -> login.findViewById(R.id.tv_message).performClick(), "LoginActivity\\.showAppealDialog");
    }

    @Test
    public void appealWithoutPhotoIsRefusedAndThePhotoChooserStops() {
        AppealActivity appeal = launch(AppealActivity.class, new Intent());
        ((EditText) appeal.findViewById(R.id.ed_topic)).setText("My account was blocked by mistake.");
        ((EditText) appeal.findViewById(R.id.ed_phone)).setText("13800000004");
        ((EditText) appeal.findViewById(R.id.ed_time)).setText("2024-01-01");
        ShadowToast.reset();
        appeal.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(appeal.getString(R.string.topic_no_pics), toast());
        assertStopsAtTheActionSheet(() -> appeal.findViewById(R.id.btn_addpic).performClick(), "AppealActivity\\.pickPhoto");
    }
}
