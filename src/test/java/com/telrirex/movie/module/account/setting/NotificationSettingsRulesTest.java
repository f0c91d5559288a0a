package com.telrirex.movie.module.account.setting;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;

import org.junit.Test;

import static com.telrirex.movie.module.account.setting.PushSettingsTest.saved;
import static com.telrirex.movie.module.account.setting.PushSettingsTest.switchOffInPushSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Saving the push switches sends all 16 privacy values: the ones the push screen does not show
 * go back unchanged, and the app remembers the private-letter switch once the server took it.
 */
public class NotificationSettingsRulesTest extends AppTest {

    @Test
    public void privacyChoicesSurviveAPushSettingsSave() {
        // Set on the privacy screen (not in the tree) before.
        as(1, "Privacy/post_settings", "isHidePublishedDynamic", "1", "isEnableOnlyMyFollowChatToMe", "1");
        signIn(1);
        switchOffInPushSettings(R.string.follow_message_notify);
        waitUntil(() -> saved().getIs_enable_follow_notification() == 0);
        assertEquals(1, saved().getIs_hide_published_dynamic());
        assertEquals(1, saved().getIs_enable_only_my_follow_chat_to_me());
        assertEquals(0, saved().getIs_hide_created_movie_group());
    }

    @Test
    public void privateLetterSwitchIsRememberedOnceSaved() {
        signIn(1);
        assertFalse(UserManager.getCurrentUser().isIs_disable_message_notification());
        switchOffInPushSettings(R.string.k_message_notify);
        waitUntil(() -> saved().getIs_disable_message_notification() == 1);
        waitUntil(() -> UserManager.getCurrentUser().isIs_disable_message_notification());
    }
}
