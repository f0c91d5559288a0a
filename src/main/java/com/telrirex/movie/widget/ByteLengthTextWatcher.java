/*
 * Limits an EditText by GBK byte length instead of character count. After each change it measures
 * the field's text without line breaks; if that is over the limit, it replaces the text with a
 * truncated copy and puts the cursor back.
 */
package com.telrirex.movie.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telrirex.movie.util.TextLengthUtils;

import java.io.UnsupportedEncodingException;

public class ByteLengthTextWatcher implements TextWatcher {
    private int maxLength;
    private EditText editText;

    public ByteLengthTextWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        // Line breaks are left out of the count. Because the truncated string is built from this
        // stripped copy, any CR or LF in the field is also dropped whenever truncation happens.
        String text = editable.toString().replaceAll("\r|\n", "");
        int len = text.length();
        try {
            // In GBK an ASCII character takes one byte and a Chinese character two, so with
            // maxLength 20, eleven Chinese characters (22 bytes) trigger truncation. If GBK is
            // unsupported, the character count from above is used instead.
            len = text.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (len > maxLength) {
            int selectEndIndex = Selection.getSelectionEnd(editable);
            // 截取新字符串
            String newStr = TextLengthUtils.truncate(text, maxLength);
            // setText calls this method again with the shortened text; if that text is within the
            // limit, the nested call changes nothing.
            editText.setText(newStr);
            editable = editText.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selectEndIndex > newLen) {
                selectEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selectEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
