// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.core.Controller (no artifact served): shows
// the guide's first page as an overlay on the activity's content (a dimmed layer with holes over
// the highlighted views and the relative guide layouts next to them) and removes it again. Unless
// alwaysShow, a label is shown only once (remembered in SharedPreferences "NewbieGuide").
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String SP_NAME = "NewbieGuide";
    private final Builder builder;
    private GuideLayout currentLayout;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Activity activity = builder.fragment.getActivity();
        if (activity == null || builder.guidePages.isEmpty() || currentLayout != null) {
            return;
        }
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getInt(builder.label, 0) >= 1) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final GuidePage page = builder.guidePages.get(0);
        currentLayout = new GuideLayout(activity, page, this);
        content.post(() -> {
            if (currentLayout == null || currentLayout.getParent() != null) {
                return;
            }
            content.addView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            sp.edit().putInt(builder.label, sp.getInt(builder.label, 0) + 1).apply();
        });
    }

    public void remove() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }
}
