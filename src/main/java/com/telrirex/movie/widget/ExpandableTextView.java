/*
 * Shows text cut to a set number of lines, ending in a tappable suffix that switches between the
 * cut and the full text. setText stores the caller's text and, once a layout exists, builds a
 * collapsed and an expanded version from it. setState then displays one of them through setText,
 * with a flag that stops that call from rebuilding. A span on each suffix flips the state and
 * marks the tap as used, so performClick swallows it.
 */
package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.telrirex.movie.R;

/**
 * 可展开的TextView
 */

@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {

    /**
     * The caller's text without any suffix, stored by setText; getText returns this rather than
     * the shown text.
     */
    private CharSequence originalText;
    /**
     * Both versions equal originalText when the text fits in maxLines or no layout exists yet.
     */
    private CharSequence collapsedText;
    private CharSequence expandedText;

    private SpannableString expandSuffix;
    private SpannableString collapseSuffix;

    private int maxLines;
    private int textColor;
    private boolean expanded = false;
    /**
     * Set by setState just before its own setText call, so that call only displays the rendered
     * text and does not rebuild from it (which would recurse); cleared by that call.
     */
    private boolean ignoreTextChange = false;
    /**
     * Set by a suffix span on a tap, so the performClick that follows for the same tap is
     * swallowed.
     */
    private boolean clickConsumed = false;
    /**
     * When false, suffix taps do nothing and the tap goes on to normal click handling.
     */
    private boolean canExpand = true;

    private OnStateChangedListener stateListener;



    /**
     * The span's onClick runs from LinkMovementMethod before the view's own click handling for
     * that tap, so without this check the view's click listener would also fire on a suffix tap.
     */
    @Override
    public boolean performClick() {
        //如果已经消耗过了，就说明这一次点击的目标是后缀而不是其他，所以我们就赶紧复原这个消耗标识，让复原完后的下一次点击能生效
        // 并告诉系统：我已经处理过了这次点击了，好了不要再管了。
        if (clickConsumed) {
            clickConsumed = false;
            return true;
        }
        return super.performClick();
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CharSequence getText() {
        // Returning the suffix-free text means reading and re-setting the text does not stack
        // suffixes.
        return originalText;
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyleAttr, defStyleRes);
        // The defaults are 3 lines and the current text color.
        maxLines = array.getInt(R.styleable.ExpandableTextView_etv_collapsedMaxLines, 3);
        textColor = array.getColor(
                R.styleable.ExpandableTextView_etv_suffixColor,
                getCurrentTextColor()
        );
        // **** 初始化「点我展开」或「点我收起」
        String suffix = array.getString(R.styleable.ExpandableTextView_etv_expandText);
        if (suffix == null) {
            suffix = context.getString(R.string.text_expend_link);
        }
        expandSuffix = new SpannableString(suffix);
        // The span covers the whole suffix, so a tap anywhere on it toggles.
        expandSuffix.setSpan(new ToggleSpan(), 0, expandSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        suffix = array.getString(R.styleable.ExpandableTextView_etv_collapseText);
        if (suffix == null) {
            suffix = context.getString(R.string.text_collapse_link);
        }
        collapseSuffix = new SpannableString(suffix);
        collapseSuffix.setSpan(new ToggleSpan(), 0, collapseSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        expanded = array.getBoolean(R.styleable.ExpandableTextView_etv_expanded, false);
        array.recycle();

        // 设置touch可用
        setMovementMethod(LinkMovementMethod.getInstance());

        // Text set during construction has no layout or width yet and is shown uncut. After the
        // first layout pass, the caller's text is set once more so it can be cut against a real
        // width. The listener removes itself so later layouts don't repeat this.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setText(originalText);
                    }
                }
        );
    }

    /**
     * 设置是否允许折叠
     *
     * @param isCanExpand 是否允许
     */
    public void setIsCanExpand(boolean isCanExpand) {
        canExpand = isCanExpand;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setState(boolean expand) {
        ignoreTextChange = true;
        // The listener hears only real changes, so a re-render in the same state stays silent.
        setText(expand ? expandedText : collapsedText);
        if (expand != expanded) {
            expanded = expand;
            if (stateListener != null) {
                stateListener.onStateChanged(expanded);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        if (ignoreTextChange) {
            ignoreTextChange = false;
            return;
        }

        // Read back from super so originalText holds what TextView stored for the buffer type.
        originalText = super.getText();
        Layout layout = getLayout();

        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > maxLines) {
                int start = layout.getLineStart(maxLines - 1);
                int end = layout.getLineEnd(maxLines - 1);
                // A trailing newline is dropped so the suffix follows the line's words and not a
                // line break.
                if (originalText.charAt(end - 1) == '\n') {
                    end -= 1;
                }
                final CharSequence subText = originalText.subSequence(start, end);
                // **** 减去textLink的宽度,否则,文字会被link挡住 ****
                TextPaint paint = getPaint();
                float collapseTextWidth = paint.measureText(expandSuffix, 0, expandSuffix.length());
                // Room for the last line is the content width minus the suffix width: e.g. width
                // 1080, padding 30 on each side and a 150 px suffix leave 870 px, and the line is
                // cut with an ellipsis to fit.
                CharSequence ellipsizedText = TextUtils.ellipsize(
                        subText, paint,
                        getWidth() - getPaddingLeft() - getPaddingRight() - collapseTextWidth,
                        TextUtils.TruncateAt.END
                );
                // Collapsed keeps every line before the last visible one, then the cut line, then
                // the expand suffix; expanded is the full text plus the collapse suffix.
                collapsedText = new SpannableStringBuilder()
                        .append(originalText.subSequence(0, start)).append(ellipsizedText).append(expandSuffix);
                expandedText = new SpannableStringBuilder()
                        .append(originalText).append(collapseSuffix);
            } else {
                // 显示的行数没超过maxLines，不显示链接
                expandedText = collapsedText = originalText;
            }
        } else {
            // layout 为空，不显示链接
            expandedText = collapsedText = originalText;
        }
        // Displays the rebuilt text in the current state.
        setState(expanded);
    }


    private class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            if (canExpand) {
                clickConsumed = true;
                setState(!expanded);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Suffixes take the configured color and drop the usual link underline.
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }
    }


    public interface OnStateChangedListener {
        void onStateChanged(boolean expanded);
    }

}
