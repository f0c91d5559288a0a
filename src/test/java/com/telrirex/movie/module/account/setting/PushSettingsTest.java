package com.telrirex.movie.module.account.setting;

import android.content.Intent;

import com.suke.widget.SwitchButton;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.privacy.PrivacySettingsInfo;
import com.telrirex.movie.module.account.Kit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J71: turn a push notification off in the settings; the choice is saved. */
public class PushSettingsTest extends AppTest {

    @Test
    public void switchedOffNotificationIsSaved() {
        signIn(1);
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        Kit.pauseClicks();
        settings.findViewById(R.id.tv_remind).performClick();
        Intent toPush = nextStarted();
        assertEquals(MessagePushSettingActivity.class.getName(), toPush.getComponent().getClassName());
        assertEquals(1, toPush.getIntExtra("is_enable_comment_notification", 0));

        MessagePushSettingActivity push = launch(MessagePushSettingActivity.class, toPush);
        SwitchButton comments = push.findViewById(R.id.switch_comment);
        assertEquals(true, comments.isChecked());
        comments.toggle();
        waitUntil(() -> !comments.isChecked());
        push.onBackPressed();
        shadowOf(settings).receiveResult(toPush, shadowOf(push).getResultCode(), shadowOf(push).getResultIntent());

        waitUntil(() -> saved().getIs_enable_comment_notification() == 0);
        assertEquals(1, saved().getIs_enable_like_notification());
        assertEquals(0, saved().getIs_disable_calendar_notification());
    }

    private static PrivacySettingsInfo.DataBean saved() {
        return ApiManager.getCommentApi().getPrivacySettings().toBlocking().first().getData();
    }
}
