package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.view.View;

import com.suke.widget.SwitchButton;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.privacy.PrivacySettingsInfo;

import org.junit.Test;

import static com.telrirex.movie.Screens.find;
import static com.telrirex.movie.Screens.label;
import static com.telrirex.movie.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turn a push notification off in the settings; the choice is saved. */
public class PushSettingsTest extends AppTest {

    /**
     * From the settings, opens the push switches, turns off the one labelled with the string and goes
     * back; the intent that opened them.
     */
    static Intent switchOffInPushSettings(int labelId) {
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_remind).performClick();
        Intent toPush = nextStarted();
        assertEquals(MessagePushSettingActivity.class.getName(), toPush.getComponent().getClassName());
        MessagePushSettingActivity push = launch(MessagePushSettingActivity.class, toPush);
        SwitchButton button = find((View) label(root(push), push.getString(labelId)).getParent(), SwitchButton.class);
        assertTrue(button.isChecked());
        button.toggle();
        waitUntil(() -> !button.isChecked());
        push.onBackPressed();
        shadowOf(settings).receiveResult(toPush, shadowOf(push).getResultCode(), shadowOf(push).getResultIntent());
        return toPush;
    }

    /** The privacy settings the server keeps (Privacy/get_settings, as the app reads them). */
    static PrivacySettingsInfo.DataBean saved() {
        return ApiManager.getPrivacySettingsService().getPrivacySettings().toBlocking().first().getData();
    }

    @Test
    public void switchedOffNotificationIsSaved() {
        signIn(1);
        Intent toPush = switchOffInPushSettings(R.string.comment_message_notify);
        assertEquals(1, toPush.getIntExtra("is_enable_comment_notification", 0));

        waitUntil(() -> saved().getIs_enable_comment_notification() == 0);
        assertEquals(1, saved().getIs_enable_like_notification());
        assertEquals(0, saved().getIs_disable_calendar_notification());
    }
}
