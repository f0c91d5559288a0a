package com.telrirex.movie.widget;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.widget.relation.ExpandStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A long comment in a list row: shortened with a "more" link, opened in place, its state kept by its comment. */
public class ExpandTextViewTest extends AppTest {

    private static final String LONG = "line 1\nline 2\nline 3\nline 4\nline 5\nline 6\nline 7\nline 8\nline 9";

    private Activity activity;
    private ExpandTextView row;
    private String more;
    private String less;

    @Before
    public void row() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        row = new ExpandTextView(activity);
        more = activity.getString(R.string.text_expend_link);
        less = activity.getString(R.string.text_collapse_link);
    }

    private void bind(CommentEntity.DataBean comment, String text) {
        row.setDataBean(comment);
        row.setContent(text, 600);
    }

    private String shown() {
        return row.getText().toString();
    }

    private void tapLink() {
        Spanned text = (Spanned) row.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(row);
    }

    @Test
    public void longTextOpensAndClosesAndARecycledRowShowsItsOwnCommentsState() {
        CommentEntity.DataBean first = new CommentEntity.DataBean();
        CommentEntity.DataBean second = new CommentEntity.DataBean();
        bind(first, LONG);
        assertTrue(shown(), shown().startsWith("line 1\nline 2\nline 3\nline 4\nline 5\nline"));
        assertFalse(shown(), shown().contains("line 7"));
        assertTrue(shown(), shown().endsWith(more));

        tapLink();
        assertEquals(LONG + "\n" + less, shown());
        assertEquals(ExpandStatus.STATUS_EXPAND, first.getStatus());
        assertEquals(LONG, row.getOrigText());

        // The row is reused for another comment, then bound to the first again.
        bind(second, LONG.replace("line", "row"));
        assertTrue(shown(), shown().endsWith(more));
        bind(first, LONG);
        assertEquals(LONG + "\n" + less, shown());

        tapLink();
        assertEquals(ExpandStatus.STATUS_SHRINK, first.getStatus());
        assertTrue(shown(), shown().endsWith(more));
    }

    @Test
    public void shortTextOrATextThatMayNotOpenIsShownWhole() {
        String shortText = "line 1\nline 2\nline 3\nline 4\nline 5\nline 6";
        bind(new CommentEntity.DataBean(), shortText);
        assertEquals(shortText, shown());
        assertEquals(0, ((Spanned) row.getText()).getSpans(0, shortText.length(), ClickableSpan.class).length);

        row.setIsCanExpand(false);
        bind(new CommentEntity.DataBean(), LONG);
        assertEquals(LONG, shown());
    }
}
