/*
 * Follows a user with an incomplete profile from the splash to the home tab: the nickname screen,
 * a phone code, then the tag screen. Each step takes the intent the previous one started, and the
 * result is read back from the server. The photo tests cover two return paths of the nickname
 * screen. One is a camera answer with no data after the screen was recreated. The other is a
 * second avatar crop the user cancels. After that cancelled crop, the avatar saved on the server
 * must still be an uploaded one.
 */
package com.telrirex.movie.module.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static com.telrirex.movie.Screens.assertStopsAtTheActionSheet;
import static com.telrirex.movie.Screens.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user whose profile is not complete (seeded user 4, no phone) is sent from the start to the
 * nickname screen, binds a phone with a code, picks a tag and lands on the home tab.
 */
public class ProfileCompletionTest extends AppTest {

    @Test
    public void nicknamePhoneAndTagCompleteTheProfile() {
        PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(4));
        Intent profile = LaunchRoutingTest.routeFromSplash(new Intent());
        assertEquals(SetNickNameActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen is opened with login_type 1.
        assertEquals(1, profile.getIntExtra("login_type", -1));

        SetNickNameActivity nickname = launch(SetNickNameActivity.class, profile);
        ((EditText) nickname.findViewById(R.id.edtNickname)).setText("Ben");
        ((EditText) nickname.findViewById(R.id.edtPhone)).setText("13900000007");
        ((CheckBox) nickname.findViewById(R.id.cb_agree)).setChecked(true);
        // The update button is enabled once the nickname and phone are filled and the agreement is
        // checked.
        assertTrue(nickname.findViewById(R.id.btnUpdate).isEnabled());
        nickname.findViewById(R.id.btnUpdate).performClick();
        Intent code = nextStarted();
        // phone_improve as api_type puts the code screen on the phone-binding path, which leads to
        // tags instead of MainActivity.
        assertEquals("phone_improve", code.getStringExtra("api_type"));

        // Types the code carried in the intent's auth_code extra.
        PhoneCodeLoginTest.enterSentCode(code);
        Intent tags = nextStarted();
        assertEquals(SelectPersonTagActivity.class.getName(), tags.getComponent().getClassName());

        SelectPersonTagActivity tagScreen = launch(SelectPersonTagActivity.class, tags);
        ViewGroup flow = tagScreen.findViewById(R.id.flow_layout_tag);
        // The tags fill the flow layout asynchronously; the test waits for at least one before
        // picking the first.
        waitUntil(() -> flow.getChildCount() > 0);
        flow.getChildAt(0).performClick();
        assertTrue(tagScreen.findViewById(R.id.btn_next).isEnabled());
        tagScreen.findViewById(R.id.btn_next).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Reads the profile back from the server: marked complete, with the nickname and the bound
        // phone.
        UserBindingInfo.DataBean me = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData();
        assertTrue(me.isImproveProfile());
        assertEquals("Ben", me.getNick_name());
        assertEquals("13900000007", me.getPhone());
    }

    @Test
    public void aCameraPhotoReachingARecreatedProfileScreenIsIgnored() {
        PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(4));
        SetNickNameActivity nickname = launch(SetNickNameActivity.class, LaunchRoutingTest.routeFromSplash(new Intent()));
        // The camera wrote to the uri the earlier screen kept, and its answer carries no data.
        nickname.onActivityResult(2, Activity.RESULT_OK, null);
        // The empty answer starts nothing.
        assertNull(shadowOf(nickname).getNextStartedActivity());
    }

    @Test
    public void cancellingASecondAvatarCropKeepsTheFirstCroppedPhoto() throws IOException {
        PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(4));
        SetNickNameActivity nickname = launch(SetNickNameActivity.class, LaunchRoutingTest.routeFromSplash(new Intent()));
        // A file named me.png whose uri is handed back as the album's answer.
        File photo = photoFile(nickname, "me.png");
        // The avatar's action sheet stops where it is built (its hidden colour); the photo the
        // user picks there from the album comes back as the album answers.
        assertStopsAtTheActionSheet(() -> nickname.findViewById(R.id.imgUser).performClick(), "SetNickNameActivity");
        // The picked photo's uri comes back to onActivityResult under request code 1.
        nickname.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Completes the first crop, so there is a cropped photo to keep.
        finishCrop(nickname);

        // A second photo, whose crop the user cancels.
        pause();
        assertStopsAtTheActionSheet(() -> nickname.findViewById(R.id.imgUser).performClick(), "SetNickNameActivity");
        nickname.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop the answer started is cancelled, so the first cropped photo must remain the
        // avatar.
        shadowOf(nickname).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);

        pause();
        ((EditText) nickname.findViewById(R.id.edtNickname)).setText("Ben");
        ((EditText) nickname.findViewById(R.id.edtPhone)).setText("13900000007");
        ((CheckBox) nickname.findViewById(R.id.cb_agree)).setChecked(true);
        // Submitting starts the code screen, then the tag screen, the same way as in the first
        // test.
        nickname.findViewById(R.id.btnUpdate).performClick();
        PhoneCodeLoginTest.enterSentCode(nextStarted());
        SelectPersonTagActivity tagScreen = launch(SelectPersonTagActivity.class, nextStarted());
        ViewGroup flow = tagScreen.findViewById(R.id.flow_layout_tag);
        waitUntil(() -> flow.getChildCount() > 0);
        flow.getChildAt(0).performClick();
        tagScreen.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        String avatar = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getAvatar();
        // The server stores an uploaded avatar (prefix upload_), so the cancelled second crop did
        // not discard the first.
        assertTrue(avatar, avatar.startsWith("upload_"));
    }
}
