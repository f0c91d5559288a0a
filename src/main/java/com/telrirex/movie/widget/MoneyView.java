/*
 * Shows a price as text with a leading currency sign. The sign and everything from the first '.'
 * onward are drawn at 60% of the text size.
 */
package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A price: the currency sign and the cents smaller than the whole amount ("¥12.80").
 */
@SuppressLint("AppCompatCustomView")
public class MoneyView extends TextView {

    private static final String CURRENCY = "\u00a5";

    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null amount is treated as empty, so only the shrunken sign is shown. Only the first '.'
     * starts the smaller part; the amount text is not checked as a number.
     */
    public void setMoneyText(String money) {
        String amount = money == null ? "" : money;
        SpannableString text = new SpannableString(CURRENCY + amount);
        text.setSpan(new RelativeSizeSpan(0.6f), 0, CURRENCY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The sign takes index 0, so any dot in the amount has an index above 0. For example,
        // "12.80" becomes "¥12.80", the dot is at 3, and ".80" (indices 3 to 6) is shrunk.
        int dot = text.toString().indexOf('.');
        if (dot > 0) {
            text.setSpan(new RelativeSizeSpan(0.6f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
