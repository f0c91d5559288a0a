package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.relation.ExpandStatus;
import com.telrirex.movie.widget.relation.Expandable;

/**
 * Text of a list item that is shortened to a few lines with a "more" link, and opens in full
 * (with a "less" link) when the link is tapped. The open/closed state is kept in the bound data
 * bean (setDataBean), so a recycled row shows its item's state. setContent takes the text and the
 * width it will be laid out in, since a row is bound before it is measured; text given without a
 * width is laid out again once the view has its size.
 */
@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TextView {

    private static final int DEFAULT_MAX_LINES = 6;

    private Expandable dataBean;
    private CharSequence origText;
    private int contentWidth;
    private boolean widthPending;
    private boolean linkTouch;
    private int maxLinesOnShrink = DEFAULT_MAX_LINES;
    private boolean canExpand = true;
    private ExpandStatus localStatus = ExpandStatus.STATUS_SHRINK;

    public ExpandTextView(Context context) {
        super(context);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }

    /**
     * A touch that starts on a link acts as that link only (not this view's click or long press). A
     * touch that starts on the words but not on a link goes to the parent (the row's click and long
     * press), unless this view has a click listener of its own.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            linkTouch = isOnLink(event);
            if (!linkTouch && !hasOnClickListeners()) {
                return false;
            }
        }
        if (linkTouch && getText() instanceof Spannable) {
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnLink(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return false;
        }
        int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
        int offset = layout.getOffsetForHorizontal(line, (int) event.getX() - getTotalPaddingLeft() + getScrollX());
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }

    /** Binds the data bean that keeps this text's open/closed state. */
    public void setDataBean(Expandable dataBean) {
        this.dataBean = dataBean;
    }

    public void setIsCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public void setMaxLinesOnShrink(int maxLines) {
        this.maxLinesOnShrink = maxLines;
    }

    /** The text as given to setContent or setText, without the more/less link. */
    public String getOrigText() {
        return origText == null ? "" : origText.toString();
    }

    /** Shows the text laid out in widthPx pixels (the view's own width when 0 or less). */
    public void setContent(CharSequence text, int widthPx) {
        origText = text == null ? "" : text;
        contentWidth = widthPx;
        render();
    }

    /** Text set from outside is shown as given, and is what getOrigText gives. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        origText = text;
        widthPending = false;
    }

    /** Text rendered before the view had a width is rendered again, after this layout, once it has one. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (widthPending && w > 0 && w != oldw) {
            post(() -> {
                if (widthPending) {
                    render();
                }
            });
        }
    }

    private ExpandStatus status() {
        ExpandStatus status = dataBean != null ? dataBean.getStatus() : localStatus;
        return status == null ? ExpandStatus.STATUS_SHRINK : status;
    }

    private void setStatus(ExpandStatus status) {
        if (dataBean != null) {
            dataBean.setStatus(status);
        } else {
            localStatus = status;
        }
    }

    private void render() {
        int width = contentWidth > 0 ? contentWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (!canExpand || width <= 0) {
            show(origText);
            widthPending = canExpand;
            return;
        }
        Layout layout = makeLayout(origText, width);
        if (layout.getLineCount() <= maxLinesOnShrink) {
            show(origText);
            return;
        }
        if (status() == ExpandStatus.STATUS_EXPAND) {
            SpannableStringBuilder builder = new SpannableStringBuilder(origText);
            builder.append('\n');
            appendLink(builder, getContext().getString(R.string.text_collapse_link), ExpandStatus.STATUS_SHRINK);
            show(builder);
            return;
        }
        String link = getContext().getString(R.string.text_expend_link);
        String ellipsis = "\u2026 ";
        int end = layout.getLineEnd(maxLinesOnShrink - 1);
        TextPaint paint = getPaint();
        float linkWidth = paint.measureText(ellipsis + link);
        int lineStart = layout.getLineStart(maxLinesOnShrink - 1);
        while (end > lineStart) {
            CharSequence lastLine = origText.subSequence(lineStart, end);
            if (paint.measureText(lastLine.toString().replace("\n", "")) + linkWidth <= width) {
                break;
            }
            end--;
        }
        while (end > lineStart && origText.charAt(end - 1) == '\n') {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(origText.subSequence(0, end));
        builder.append(ellipsis);
        appendLink(builder, link, ExpandStatus.STATUS_EXPAND);
        show(builder);
    }

    /** Shows text made from origText, keeping origText as given. */
    private void show(CharSequence text) {
        CharSequence given = origText;
        setText(text);
        origText = given;
    }

    private void appendLink(SpannableStringBuilder builder, String link, final ExpandStatus target) {
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setStatus(target);
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout makeLayout(CharSequence text, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
        }
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
