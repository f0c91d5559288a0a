/*
 * Builds a small menu popup whose layout, labels and callbacks depend on an integer type (0 to 3)
 * and two flags, and dims the host activity while it is open. The constructor stores the settings
 * and calls buildContent. buildContent inflates one of three layouts, binds each TextView to an
 * ActionListener callback, and then calls applyLayout to size the window from the same type and
 * flags. The click handlers read the listener field at click time, so setOnItemClickListener can
 * be called after construction, as long as it comes before the user taps. The context must be an
 * Activity, because applyLayout casts it to dim the window.
 */
package com.telrirex.movie.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

public class ActionPopupWindow extends PopupWindow {
    private Context context;
    /**
     * Selects the menu variant in buildContent and the height in applyLayout. A value other than 0
     * to 3 matches no case, so no content is inflated.
     */
    private int type;
    /**
     * When set, rename and visibility items take the place of report. For types 0, 2 and 3 it also
     * selects the layout with one more slot.
     */
    private boolean showExtra;
    /**
     * Only chooses the label and callback of the delete slot: uncollect when true, collect when
     * false. The slot is shown in both cases.
     */
    private boolean showDelete;
    /**
     * Null until setOnItemClickListener is called. While it is null, taps do nothing and the popup
     * stays open, because dismiss sits inside the null check.
     */
    private ActionListener listener;

    /**
     * The content is built right away, so all four fields are assigned before buildContent reads
     * them. The activity is dimmed here, at construction, not when the popup is shown.
     */
    public ActionPopupWindow(Context context, int type, boolean showExtra, boolean showDelete) {
        super(context);
        this.context = context;
        this.type = type;
        this.showExtra = showExtra;
        this.showDelete = showDelete;
        buildContent();
    }

    /**
     * Public and can run again: a second call re-inflates from the current fields and runs
     * applyLayout again, which dims the window again and replaces the dismiss listener.
     */
    public void buildContent() {
        // Stays null if type matches no case, and then setContentView receives null.
        View contentView = null;
        TextView delete;
        switch (type) {
            // Type 0 uses the three-slot layout with delete/visibility when showExtra is set.
            // Otherwise it uses the two-slot layout with only share.
            case 0: {
                if (showExtra) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_4, null);
                    delete = contentView.findViewById(R.id.delete);
                    TextView share = contentView.findViewById(R.id.share);
                    TextView comment = contentView.findViewById(R.id.mark_top);
                    // In this layout the share slot is relabeled rename and reports onDelete, and
                    // mark_top is relabeled visibility and reports onVisibility.
                    share.setText(R.string.rename);
                    comment.setText(R.string.post_menu_visibility);
                    share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onDelete();
                            // The callback runs before dismiss, so the dismiss listener that
                            // restores window alpha fires after the action has been reported.
                            dismiss();
                        }
                    });
                    comment.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onVisibility();
                            dismiss();
                        }
                    });
                } else {
                    // layout_action_popup_3 has only the delete and share slots, which is why
                    // applyLayout gives this case the shortest height, 53dp.
                    contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_3, null);
                    delete = contentView.findViewById(R.id.delete);
                    TextView share = contentView.findViewById(R.id.share);
                    share.setText(R.string.report);
                    share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onReport();
                            dismiss();
                        }
                    });
                }
                // The delete slot shows "uncollect" and reports onUncollect when showDelete is set.
                // Otherwise it shows "collect" and reports onCollect. Types 1–3 repeat this rule.
                if (showDelete) {
                    delete.setText(R.string.post_menu_uncollect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onUncollect();
                            dismiss();
                        }
                    });
                } else {
                    delete.setText(R.string.collect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCollect();
                            dismiss();
                        }
                    });
                }
                break;
            }
            case 1: {
                // Type 1 inflates the three-slot layout whether or not showExtra is set. The flag
                // only changes labels and callbacks, so applyLayout gives type 1 a fixed 80dp
                // height.
                contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_4, null);
                delete = contentView.findViewById(R.id.delete);
                TextView share = contentView.findViewById(R.id.share);
                TextView comment = contentView.findViewById(R.id.mark_top);
                if (showExtra) {
                    share.setText(R.string.rename);
                    comment.setText(R.string.post_menu_visibility);
                    share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onDelete();
                            dismiss();
                        }
                    });
                    comment.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onVisibility();
                            dismiss();
                        }
                    });
                } else {
                    share.setText(R.string.report);
                    comment.setText(R.string.comment_menu_hide);
                    share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onReport();
                            dismiss();
                        }
                    });
                    // Without showExtra, the comment button reports onHide, which is a no-op
                    // unless overridden.
                    comment.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onHide();
                            dismiss();
                        }
                    });
                }
                if (showDelete) {
                    delete.setText(R.string.post_menu_uncollect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onUncollect();
                            dismiss();
                        }
                    });
                } else {
                    delete.setText(R.string.collect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCollect();
                            dismiss();
                        }
                    });
                }
                break;
            }
            // Types 2 and 3 add a mark_top slot. Type 2 labels it unmark and reports onOffTopic.
            case 2: {
                if (showExtra) {
                    // With showExtra, types 2 and 3 take the largest layout, looking up the
                    // delete, share, mark_top and collect views, and applyLayout sizes it to
                    // 107dp.
                    contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_5, null);
                    delete = contentView.findViewById(R.id.delete);
                    // In the five-slot layout, the view with id share is used as the delete
                    // button.
                    TextView rename = contentView.findViewById(R.id.share);
                    TextView markTop = contentView.findViewById(R.id.mark_top);
                    // The view with id collect is relabeled visibility here. The actual collect or
                    // uncollect choice stays on the delete view below.
                    TextView collect = contentView.findViewById(R.id.collect);
                    markTop.setText(R.string.unmark);
                    markTop.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onOffTopic();
                            dismiss();
                        }
                    });
                    rename.setText(R.string.rename);
                    collect.setText(R.string.post_menu_visibility);
                    rename.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onDelete();
                            dismiss();
                        }
                    });
                    collect.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onVisibility();
                            dismiss();
                        }
                    });
                } else {
                    // Without showExtra, type 2 falls back to the three-slot layout: mark_top
                    // keeps the unmark item and share becomes report.
                    contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_4, null);
                    delete = contentView.findViewById(R.id.delete);
                    TextView share = contentView.findViewById(R.id.share);
                    TextView markTop = contentView.findViewById(R.id.mark_top);
                    markTop.setText(R.string.unmark);
                    markTop.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onOffTopic();
                            dismiss();
                        }
                    });
                    share.setText(R.string.report);
                    share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onReport();
                            dismiss();
                        }
                    });
                }
                if (showDelete) {
                    delete.setText(R.string.post_menu_uncollect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onUncollect();
                            dismiss();
                        }
                    });
                } else {
                    delete.setText(R.string.collect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCollect();
                            dismiss();
                        }
                    });
                }
                break;
            }
            // Type 3 matches type 2, except the mark_top slot reports onOwnerOffTopic
            // (SubscribeDynamicAdapter picks type 3 for the topic owner).
            case 3: {
                if (showExtra) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_5, null);
                    delete = contentView.findViewById(R.id.delete);
                    TextView rename = contentView.findViewById(R.id.share);
                    TextView markTop = contentView.findViewById(R.id.mark_top);
                    TextView collect = contentView.findViewById(R.id.collect);
                    // Unlike type 2, mark_top keeps the mark_top text in both branches.
                    markTop.setText(R.string.mark_top);
                    markTop.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onOwnerOffTopic();
                            dismiss();
                        }
                    });
                    rename.setText(R.string.rename);
                    collect.setText(R.string.post_menu_visibility);
                    rename.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onDelete();
                            dismiss();
                        }
                    });
                    collect.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onVisibility();
                            dismiss();
                        }
                    });
                } else {
                    contentView = LayoutInflater.from(context).inflate(R.layout.layout_action_popup_4, null);
                    delete = contentView.findViewById(R.id.delete);
                    TextView share = contentView.findViewById(R.id.share);
                    TextView markTop = contentView.findViewById(R.id.mark_top);
                    markTop.setText(R.string.mark_top);
                    markTop.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onOwnerOffTopic();
                            dismiss();
                        }
                    });
                    share.setText(R.string.report);
                    share.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onReport();
                            dismiss();
                        }
                    });
                }
                if (showDelete) {
                    delete.setText(R.string.post_menu_uncollect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onUncollect();
                            dismiss();
                        }
                    });
                } else {
                    delete.setText(R.string.collect);
                    delete.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCollect();
                            dismiss();
                        }
                    });
                }
                break;
            }
        }
        // The content is installed first; applyLayout then sets the width and height explicitly
        // instead of measuring the inflated view.
        setContentView(contentView);
        applyLayout();
    }

    public void setOnItemClickListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Places the popup above the anchor with their right edges aligned. xoff = anchorWidth -
     * popupWidth lines up the right edges. yoff = -(anchorHeight + popupHeight) lifts the popup
     * from its default spot below the anchor to just above it. Example: a 40x40px anchor and a
     * popup of 210x160px give xoff -170 and yoff -200. The size comes from applyLayout, which
     * always runs during construction.
     */
    public void showAboveAnchor(View v) {
        int width = getWidth();
        int height = getHeight();
        showAsDropDown(v, v.getWidth()-width, 0-(v.getHeight()+height));
    }

    public void applyLayout() {
        // The width is the same 105dp for every type.
        setWidth(ImageUtils.dpToPx(105.0F));
        // Heights go 53, 80 and 107dp, steps of 27dp, one for each layout buildContent inflates:
        // popup_3 for type 0 without showExtra, popup_4 for type 1 and for the other cases without
        // showExtra, and popup_5 for types 2 and 3 with showExtra.
        if (type == 0) {
            if (showExtra) {
                setHeight(ImageUtils.dpToPx(80.0F));
            } else {
                setHeight(ImageUtils.dpToPx(53.0F));
            }
        } else {
            if (type == 1) {
                setHeight(ImageUtils.dpToPx(80.0F));
            } else {
                if (showExtra) {
                    setHeight(ImageUtils.dpToPx(107.0F));
                } else {
                    setHeight(ImageUtils.dpToPx(80.0F));
                }
            }
        }
        // A focusable popup that is also outside-touchable is dismissed by an outside tap or the
        // back key, and that dismissal triggers the alpha restore below.
        setFocusable(true);
        setOutsideTouchable(true);
        // update() pushes the new settings to a popup that is already showing, which matters when
        // buildContent is called again.
        update();
        // 0x00000000 is fully transparent ARGB, so only the inflated layout's own background is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Runs each time applyLayout runs. The dismiss listener set below is the only place in
        // this class that sets alpha back to 1.0.
        setWindowAlpha((Activity) context, 0.8f);
        setOnDismissListener(() -> {
            setWindowAlpha((Activity) context, 1.0f);
        });
    }

    /**
     * Changes the alpha of the whole activity window, not the popup's. Edits to the attributes
     * object take effect only through the setAttributes call at the end.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is set while alpha is below 1 and cleared when full opacity returns.
        if (alpha == 1.0F) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Callbacks for the popup items. onHide, onOwnerOffTopic and onOffTopic default to no-ops.
     */
    public static class ActionListener {

        protected void onHide() {}

        /**
         * Called by each rename item, which appears only when showExtra is set.
         */
        protected void onDelete() {
            throw null;
        }

        /**
         * Called by the delete slot when showDelete is set.
         */
        protected void onUncollect() {
            throw null;
        }

        /**
         * Called by each visibility item, which appears only when showExtra is set.
         */
        protected void onVisibility() {
            throw null;
        }

        /**
         * Called by the delete slot when showDelete is clear.
         */
        protected void onCollect() {
            throw null;
        }

        /**
         * Called by the report item, which every type shows when showExtra is clear.
         */
        protected void onReport() {
            throw null;
        }

        /**
         * Only type 3 calls this, from its mark_top item.
         */
        protected void onOwnerOffTopic() {}

        /**
         * Only type 2 calls this, from its mark_top item.
         */
        protected void onOffTopic() {}
    }
}
