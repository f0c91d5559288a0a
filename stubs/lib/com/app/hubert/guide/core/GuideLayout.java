// Part of the NewbieGuide 2.4 stand-in (com.app.hubert.guide.core.GuideLayout, no artifact
// served): the overlay of one guide page. It dims everything but the highlighted views, places
// each highlight's RelativeGuide layout beside it, and, when the page is cancelable everywhere,
// closes on a tap.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

public class GuideLayout extends FrameLayout {
    private final GuidePage guidePage;
    private final Controller controller;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean guidesAdded;

    public GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.guidePage = page;
        this.controller = controller;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A tap only removes the overlay, with no next page and no listener call; NewbieGuide
        // instead moves on to the next page or, after the last one, removes the guide and tells
        // its listeners.
        setOnClickListener(v -> {
            if (guidePage.isEverywhereCancelable()) {
                controller.remove();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!guidesAdded && getWidth() > 0) {
            guidesAdded = true;
            post(this::addRelativeGuides);
        }
    }

    private void addRelativeGuides() {
        for (HighLight highLight : guidePage.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.relativeGuide != null) {
                View guide = options.relativeGuide.getGuideLayout(this, highLight.getRectF(this));
                addView(guide);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(guidePage.getBackgroundColor());
        for (HighLight highLight : guidePage.getHighLights()) {
            canvas.drawRoundRect(highLight.getRectF(this), highLight.getRound(), highLight.getRound(), mPaint);
        }
    }
}
