/*
 * A clickable span base that draws its text in the highlight colour from app resources, with no
 * underline or shadow; subclasses supply onClick.
 */
package com.telrirex.movie.widget.relation;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

public abstract class LinkClickableSpan extends ClickableSpan implements View.OnClickListener {

    private int linkColorRes = R.color.text_highlight;
    /**
     * Resolved once per span, at creation, through the application instance.
     */
    private int linkColor = MovieApp.getInstance().getResources().getColor(linkColorRes);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(linkColor);

        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
