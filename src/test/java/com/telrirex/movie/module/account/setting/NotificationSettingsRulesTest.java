package com.telrirex.movie.module.account.setting;

import android.content.Intent;

import com.suke.widget.SwitchButton;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.privacy.PrivacySettingsInfo;
import com.telrirex.movie.module.account.Kit;

import org.junit.Test;

import static com.telrirex.movie.module.account.Kit.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving the push switches sends all 16 privacy values: the ones the push screen does not show
 * go back unchanged, and the app remembers the private-letter switch once the server took it.
 */
public class NotificationSettingsRulesTest extends AppTest {

    private void switchOffInPushSettings(int switchId) {
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        Kit.pauseClicks();
        settings.findViewById(R.id.tv_remind).performClick();
        Intent toPush = nextStarted();
        MessagePushSettingActivity push = launch(MessagePushSettingActivity.class, toPush);
        SwitchButton button = push.findViewById(switchId);
        assertTrue(button.isChecked());
        button.toggle();
        waitUntil(() -> !button.isChecked());
        push.onBackPressed();
        shadowOf(settings).receiveResult(toPush, shadowOf(push).getResultCode(), shadowOf(push).getResultIntent());
    }

    private static PrivacySettingsInfo.DataBean saved() {
        return ApiManager.getCommentApi().getPrivacySettings().toBlocking().first().getData();
    }

    @Test
    public void privacyChoicesSurviveAPushSettingsSave() {
        // Set on the privacy screen (not in the tree) before.
        as(backend, 1, "Privacy/post_settings", "isHidePublishedDynamic", "1", "isEnableOnlyMyFollowChatToMe", "1");
        signIn(1);
        switchOffInPushSettings(R.id.switch_follow);
        waitUntil(() -> saved().getIs_enable_follow_notification() == 0);
        assertEquals(1, saved().getIs_hide_published_dynamic());
        assertEquals(1, saved().getIs_enable_only_my_follow_chat_to_me());
        assertEquals(0, saved().getIs_hide_created_movie_group());
    }

    @Test
    public void privateLetterSwitchIsRememberedOnceSaved() {
        signIn(1);
        assertFalse(UserManager.getCurrentUser().isIs_disable_message_notification());
        switchOffInPushSettings(R.id.switch_k_message);
        waitUntil(() -> saved().getIs_disable_message_notification() == 1);
        waitUntil(() -> UserManager.getCurrentUser().isIs_disable_message_notification());
    }
}
