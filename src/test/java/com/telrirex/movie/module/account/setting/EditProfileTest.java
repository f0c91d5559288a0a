/*
 * Exercises the profile settings screen. A nickname edited on its own screen comes back as an
 * activity result that the test delivers with receiveResult. The signature is typed in place, and
 * submitting saves both while leaving sex, province and birthday as stored. The birthday tests
 * share turnTheBirthdayYearTo1990 to open the date picker and move its year wheel, then confirm or
 * cancel. The last two tests call onActivityResult directly, with request code 1 for the album and
 * 2 for the camera.
 */
package com.telrirex.movie.module.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change my nickname, signature and birthday and submit the profile. */
public class EditProfileTest extends AppTest {

    @Test
    public void newNicknameAndSignatureAreSaved() {
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("single", true);
        UserInfoSettingActivity a = launch(UserInfoSettingActivity.class, intent);
        waitUntil(() -> "Lin Yue".equals(text(root(a), R.id.nick_name_text)));

        a.findViewById(R.id.btn_nick_name_change).performClick();
        Intent toNick = nextStarted();
        assertEquals("Lin Yue", toNick.getStringExtra("nick_name"));
        UserNickNameSettingActivity nick = launch(UserNickNameSettingActivity.class, toNick);
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("Lin Y.");
        shadowOf(nick).clickMenuItem(R.id.action_save);
        // The nickname screen finishes after saving; its result code and intent are read only
        // after that.
        waitUntil(nick::isFinishing);
        // Screens launched separately are not linked, so the test hands the nickname screen's
        // result to the settings screen. The settings screen updates the shown nickname from that
        // result.
        shadowOf(a).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("Lin Y.", text(root(a), R.id.nick_name_text));

        ((EditText) a.findViewById(R.id.user_personal_sign)).setText("Two films a day.");
        shadowOf(a).clickMenuItem(R.id.action_submit);
        // Submit sends the whole profile, and the screen finishes with RESULT_OK once the backend
        // answers.
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.setup_successful), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Reads the stored profile back through the app's API to see what the backend now holds.
        UserBindingInfo.DataBean me = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData();
        assertEquals("Lin Y.", me.getNick_name());
        assertEquals("Two films a day.", me.getInterest());
        // What was not touched stays as it was.
        assertEquals(2, me.getSex());
        assertEquals("Beijing", me.getProvince());
        assertEquals("1992-04-12", me.getBirthday());
    }

    /** Opens the birthday picker on the loaded profile; the year wheel runs from 1950 and the user turns it to 1990. */
    private static void turnTheBirthdayYearTo1990(UserInfoSettingActivity a) {
        waitUntil(() -> "1992-04-12".equals(text(root(a), R.id.birthday_text)));
        click(a.findViewById(R.id.btn_birthday_change));
        // The year wheel is the first NumberPicker found in the dialog's view tree.
        NumberPicker years = find(dialog().getWindow().getDecorView(), NumberPicker.class);
        int from = years.getValue();
        // The wheel starts at 1950, so value 40 is 1950 + 40 = 1990.
        years.setValue(40);
        // setValue does not notify listeners, so the change listener is called by hand with the
        // old and new values. Without this call the dialog keeps the old year.
        shadowOf(years).getOnValueChangeListener().onValueChange(years, from, 40);
    }

    @Test
    public void theBirthdayYearWheelSetsTheYear() {
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("single", true);
        UserInfoSettingActivity a = launch(UserInfoSettingActivity.class, intent);
        turnTheBirthdayYearTo1990(a);
        // The picker's confirm button is labelled with the birthday text.
        tap(dialog().getWindow().getDecorView(), a.getString(R.string.birthday));
        String birthday = text(root(a), R.id.birthday_text);
        // The birthday text doubles as the failure message. Only the year is fixed, so month and
        // day may be any two digits.
        assertTrue(birthday, birthday.matches("1990-\\d\\d-\\d\\d"));
    }

    @Test
    public void cancellingTheBirthdayPickerKeepsTheBirthday() {
        signIn(1);
        UserInfoSettingActivity a = launch(UserInfoSettingActivity.class, new Intent());
        turnTheBirthdayYearTo1990(a);
        tap(dialog().getWindow().getDecorView(), a.getString(R.string.cancel));
        assertEquals("1992-04-12", text(root(a), R.id.birthday_text));
    }

    @Test
    public void aCameraPhotoReachingARecreatedScreenIsIgnored() {
        signIn(1);
        UserInfoSettingActivity a = launch(UserInfoSettingActivity.class, new Intent());
        waitUntil(() -> "Lin Yue".equals(text(root(a), R.id.nick_name_text)));
        // The camera wrote to the uri the earlier screen kept, and its answer carries no data.
        a.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("Lin Yue", text(root(a), R.id.nick_name_text));
    }

    @Test
    public void cancellingAnAvatarCropKeepsTheLastCroppedPhoto() throws IOException {
        signIn(1);
        UserInfoSettingActivity a = launch(UserInfoSettingActivity.class, new Intent());
        waitUntil(() -> "Lin Yue".equals(text(root(a), R.id.nick_name_text)));
        // photoFile supplies a file to hand back as the picked photo.
        File photo = photoFile(a, "me.png");
        // The avatar's action sheet stops where it is built (its hidden colour); the photo the
        // user picks there from the album comes back as the album answers.
        assertStopsAtTheActionSheet(() -> a.findViewById(R.id.btn_avatar_change).performClick(), "UserInfoSettingActivity");
        // Request code 1 with the photo's uri is the album's answer, which starts the crop.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // finishCrop completes this first crop, so a cropped photo exists before the second
        // attempt.
        finishCrop(a);

        // A second photo, whose crop the user cancels.
        pause();
        assertStopsAtTheActionSheet(() -> a.findViewById(R.id.btn_avatar_change).performClick(), "UserInfoSettingActivity");
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop started for the second photo answers RESULT_CANCELED with no data. The first
        // crop must remain the one to upload.
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);

        shadowOf(a).clickMenuItem(R.id.action_submit);
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.setup_successful), toast());
        String avatar = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getAvatar();
        // A stored avatar that starts with upload_ shows that a photo was uploaded on submit,
        // rather than the old avatar being kept.
        assertTrue(avatar, avatar.startsWith("upload_"));
    }
}
