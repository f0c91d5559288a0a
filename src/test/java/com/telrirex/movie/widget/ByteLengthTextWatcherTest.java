/*
 * Tests ByteLengthTextWatcher with a limit of 20 on an EditText set up like the nickname field.
 * Each test sets or inserts text and checks what remains and where the cursor ends up.
 */
package com.telrirex.movie.widget;

import android.app.Activity;
import android.widget.EditText;

import com.telrirex.movie.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Name fields limited as the app counts length: a Chinese character takes 2 of the limit, a Latin one 1. */
public class ByteLengthTextWatcherTest extends AppTest {

    /**
     * A fresh field, with the watcher attached, before each test.
     */
    private EditText field;

    @Before
    public void nicknameField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        // As the nickname screen sets it up (UserNickNameSettingActivity).
        field.addTextChangedListener(new ByteLengthTextWatcher(20, field));
    }

    @Test
    public void textOverTheLimitIsCutAtTheLastWholeCharacter() {
        // Ten Chinese characters count exactly 20, so the text is kept. Adding a makes 21, and the
        // a is cut off.
        field.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        field.append("a");
        assertEquals("一二三四五六七八九十", field.getText().toString());

        field.setText("abcdefghijklmnopqrs");
        // Nineteen letters plus 中 count 21, so the whole character is removed rather than split. A
        // letter brings the count to exactly 20, which is kept.
        field.append("中");
        assertEquals("abcdefghijklmnopqrs", field.getText().toString());
        field.append("t");
        assertEquals("abcdefghijklmnopqrst", field.getText().toString());
    }

    @Test
    public void theCursorStaysWithinTheCutTextAndLineBreaksDoNotCount() {
        // Twenty letters plus a line break are kept, so the break adds nothing to the count.
        field.setText("abcdefghij\nklmnopqrst");
        assertEquals("abcdefghij\nklmnopqrst", field.getText().toString());

        field.setText("abcdefghijklmnopqrst");
        field.setSelection(20);
        // The three extra letters are cut off, and the cursor stays at 20, inside the remaining
        // text.
        field.getText().insert(20, "uvw");
        assertEquals("abcdefghijklmnopqrst", field.getText().toString());
        assertEquals(20, field.getSelectionEnd());

        field.getText().insert(5, "中");
        // The text is trimmed from its end, not at the insertion point. Five letters, 中 and
        // thirteen letters count 5 + 2 + 13 = 20, so the final st is dropped.
        assertEquals("abcde中fghijklmnopqr", field.getText().toString());
    }
}
