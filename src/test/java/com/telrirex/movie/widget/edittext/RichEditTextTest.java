package com.telrirex.movie.widget.edittext;

import android.app.Activity;
import android.view.KeyEvent;

import com.shuyu.textutillib.model.UserModel;
import com.telrirex.movie.AppTest;
import com.telrirex.movie.entity.common.TextDraftEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The comment field with @-mentions: which users a comment sends, a mention deleted whole, a kept draft. */
public class RichEditTextTest extends AppTest {

    private Activity activity;
    private RichEditText field;
    private final UserModel chen = new UserModel("Chen Mo", "2");
    private final UserModel ada = new UserModel("Ada", "3");

    @Before
    public void commentField() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new RichEditText(activity);
        activity.setContentView(field);
    }

    private static List<String> ids(List<UserModel> users) {
        List<String> out = new ArrayList<>();
        for (UserModel u : users) {
            out.add(u.getUser_id());
        }
        return out;
    }

    private void pressDelete() {
        field.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Test
    public void aMentionIsDeletedWholeAndOnlyMentionsStillInTheTextAreSent() {
        field.append("Seen it with ");
        field.insertUser(ada);
        field.getText().insert(0, "Great! ");
        field.setSelection(0);
        field.insertUser(chen);
        assertEquals("@Chen Mo Great! Seen it with @Ada ", field.getText().toString());
        assertEquals(java.util.Arrays.asList("2", "3"), ids(field.getRealUserList()));

        // The cursor is right after the mention just put in: one delete takes it away whole.
        field.setSelection(field.length());
        pressDelete();
        assertEquals("@Chen Mo Great! Seen it with ", field.getText().toString());
        assertEquals(java.util.Collections.singletonList("2"), ids(field.getRealUserList()));

        // Deleting from the end of the name itself works the same way.
        field.setSelection("@Chen Mo".length());
        pressDelete();
        assertEquals(" Great! Seen it with ", field.getText().toString());
        assertEquals(0, field.getRealUserList().size());
    }

    @Test
    public void aKeptDraftComesBackWithItsMentions() {
        field.append("Look, ");
        field.insertUser(chen);
        field.append("and ");
        field.insertUser(ada);
        TextDraftEntity draft = field.getDraftEntity();

        RichEditText reopened = new RichEditText(activity);
        reopened.restoreDraft(activity, draft);
        assertEquals("Look, @Chen Mo and @Ada ", reopened.getText().toString());
        assertEquals(java.util.Arrays.asList("2", "3"), ids(reopened.getRealUserList()));
        assertEquals(reopened.length(), reopened.getSelectionStart());
    }
}
