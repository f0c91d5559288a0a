/*
 * Keeps @-mentions as coloured UserSpan blocks that carry their UserModel. insertUser and
 * restoreDraft add the spans, and getRealUserList reads the users back from whichever spans are
 * still in the text. deleteUserBlock removes a whole block when delete is pressed inside it or
 * just after it. Delete reaches deleteUserBlock three ways: hardware keys through onKeyDown, and
 * soft keyboards through the wrapped InputConnection's key events or its one-character
 * deleteSurroundingText. userList also records added users, but getRealUserList reads the spans,
 * not that list.
 */
package com.telrirex.movie.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.shuyu.textutillib.model.UserModel;
import com.telrirex.movie.entity.common.TextDraftEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment input with @-mentions: insertUser puts "@name " as one coloured block that is deleted
 * as a whole, and getRealUserList gives the mentioned users still in the text. The text with its
 * users can be kept as a draft (getDraftEntity / restoreDraft).
 */
@SuppressLint("AppCompatCustomView")
public class RichEditText extends EditText {

    /**
     * Filled by insertUser, restoreDraft and setUsers; deleteUserBlock removes one matching entry
     * for each block it deletes.
     */
    private final List<UserModel> userList = new ArrayList<>();
    private int userColor = Color.parseColor("#4E7CB3");
    private static final String atText = "@";

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setUserColor(int color) {
        this.userColor = color;
    }

    /**
     * Replaces the contents; null leaves the list empty.
     */
    void setUsers(List<UserModel> users) {
        userList.clear();
        if (users != null) {
            userList.addAll(users);
        }
    }

    /** Inserts "@name " at the cursor as one block. */
    public void insertUser(UserModel user) {
        if (user == null || TextUtils.isEmpty(user.getUser_name())) {
            return;
        }
        String block = atText + user.getUser_name() + " ";
        // A negative selection start (no selection) falls back to inserting at 0.
        int start = Math.max(getSelectionStart(), 0);
        Editable editable = getText();
        editable.insert(start, block);
        // The span covers "@name" but not the trailing space. For name "ann" inserted at 4, the
        // block "@ann " is 5 chars, the span is 4..8 and the cursor goes to 9. EXCLUSIVE_EXCLUSIVE
        // keeps text typed at either edge out of the span.
        editable.setSpan(new UserSpan(user, userColor), start, start + block.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userList.add(user);
        setSelection(start + block.length());
    }

    /** The mentioned users whose block is still in the text, in text order. */
    public List<UserModel> getRealUserList() {
        List<UserModel> result = new ArrayList<>();
        Editable editable = getText();
        UserSpan[] spans = editable.getSpans(0, editable.length(), UserSpan.class);
        // Sorting by span start reports the users in the order they appear in the text.
        java.util.Arrays.sort(spans, (a, b) -> editable.getSpanStart(a) - editable.getSpanStart(b));
        for (UserSpan span : spans) {
            result.add(span.user);
        }
        return result;
    }

    public TextDraftEntity getDraftEntity() {
        return new TextDraftEntity(getText().toString(), getRealUserList());
    }

    /** Puts a kept draft back, with its mentions as blocks again. */
    public void restoreDraft(Context context, TextDraftEntity draft) {
        if (draft == null || draft.getText() == null) {
            return;
        }
        String text = draft.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = 0;
        if (draft.getUserList() != null) {
            for (UserModel user : draft.getUserList()) {
                String name = atText + user.getUser_name();
                // Each search starts after the previous match, so draft users are matched in order
                // and a repeated name maps to successive occurrences. A user whose "@name" is not
                // found past that point is skipped, and the search point stays.
                int index = text.indexOf(name, from);
                if (index < 0) {
                    continue;
                }
                // Same range as insertUser: "@name" without the following space.
                builder.setSpan(new UserSpan(user, userColor), index, index + name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userList.add(user);
                from = index + name.length();
            }
        }
        setText(builder);
        setSelection(builder.length());
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Soft keyboards may delete by key event or by deleteSurroundingText, so both are caught;
        // returning true means the block deletion consumed the delete.
        return connection == null ? null : new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteUserBlock()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a single backward character delete counts as backspace; larger deletes pass
                // through unchanged.
                if (beforeLength == 1 && afterLength == 0 && deleteUserBlock()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keyboard path to the same block deletion.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteUserBlock()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Deletes the whole mention block ending at the cursor; false when there is none. */
    private boolean deleteUserBlock() {
        int cursor = getSelectionStart();
        // A range selection, or a cursor at 0, is left to the normal delete.
        if (cursor != getSelectionEnd() || cursor <= 0) {
            return false;
        }
        Editable editable = getText();
        // From two back, so that a block ending just before its trailing space is found too.
        for (UserSpan span : editable.getSpans(Math.max(cursor - 2, 0), cursor, UserSpan.class)) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Accepts a cursor inside the span, at its end, or one past it (after the trailing
            // space). In "hi @ann x" with span 3..7: cursor 8 deletes 3..8, "@ann " with its
            // space; cursor 7 deletes 3..7 and keeps the space; cursor 5 also deletes 3..7, the
            // whole name.
            if (cursor > start && cursor <= end + 1) {
                int deleteEnd = Math.min(editable.length(), end + (cursor == end + 1 ? 1 : 0));
                editable.removeSpan(span);
                editable.delete(start, Math.max(cursor, deleteEnd));
                // Removes only the first equal entry.
                userList.remove(span.user);
                return true;
            }
        }
        return false;
    }

    /** Colour span that carries its user. */
    static class UserSpan extends ForegroundColorSpan {
        final UserModel user;

        UserSpan(UserModel user, int color) {
            super(color);
            this.user = user;
        }
    }
}
