package com.telrirex.movie.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

import java.lang.ref.WeakReference;

/**
 * Builds full-screen PopupWindows over an Activity: a padded FrameLayout with a dim background
 * fills the window, and one inflated layout sits centred inside it. Callers chain
 * setContentLayout(), the click setters and show(); show() attaches to the Activity's decor view,
 * posting the call for later when that view has no window token, and dismiss() cancels such a
 * pending call. TimedToast wraps a builder for a message that fades out after a delay,
 * SingletonPopup one for a loading overlay; each keeps a static WeakReference so at most one of
 * its kind is tracked at a time.
 */
public class PopupBuilder {
    private FrameLayout rootLayout;
    private PopupWindow popupWindow;
    /**
     * One instance is kept so setDimEnabled(true) and setBackgroundColor() reattach the same
     * drawable, with whatever colour it was last given.
     */
    private ColorDrawable dimDrawable = new ColorDrawable(0x80505050);
    private Context context;
    /**
     * Set only when show() had to post; dismiss() uses it to remove that queued call.
     */
    private Runnable pendingShow;

    private PopupBuilder(Context context) {
        this.context = context;
        this.rootLayout = new FrameLayout(context);
        int padding = ImageUtils.dpToPx(context, 10f);
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.setBackground(dimDrawable);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(rootLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // With clipping off the window may extend past the screen bounds; the padded constructor
        // below does not set this.
        popupWindow.setClippingEnabled(false);
    }

    /**
     * contentPadding is in pixels, unlike the 10dp converted in the other constructor.
     */
    private PopupBuilder(Context context, int contentPadding) {
        this.context = context;
        this.rootLayout = new FrameLayout(context);
        rootLayout.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        rootLayout.setBackground(dimDrawable);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(rootLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
    }

    private PopupBuilder setBackgroundColor(@ColorInt int color) {
        dimDrawable.setColor(color);
        // Reattaches the drawable if setDimEnabled(false) had removed it.
        if (rootLayout.getBackground() != dimDrawable) {
            rootLayout.setBackground(dimDrawable);
        }
        return this;
    }

    private PopupBuilder setDimEnabled(boolean dim) {
        rootLayout.setBackground(dim ? dimDrawable : null);
        return this;
    }

    private void centerContent(){
        View childView = rootLayout.getChildAt(0);
        if (childView != null){
            ((FrameLayout.LayoutParams)childView.getLayoutParams()).gravity = Gravity.CENTER;
            rootLayout.requestLayout();
        }
    }

    public PopupBuilder setContentLayout(@LayoutRes int layoutId) {
        // Clearing first makes a second call replace the content rather than stack a second child.
        rootLayout.removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, rootLayout);
        centerContent();
        return this;
    }

    public <T extends View> T findView(@IdRes int childId){
        // T is unchecked here: a wrong type throws ClassCastException where the caller assigns the
        // result.
        return rootLayout.findViewById(childId);
    }

    public void setTag(Object tag){
        rootLayout.setTag(tag);
    }

    public Object getTag(){
        return rootLayout.getTag();
    }

    public interface ClickCallback {
        void onClick(PopupBuilder popup, View child);
    }

    public PopupBuilder setOnChildClickListener(@IdRes int childId, ClickCallback callback){
        // Does nothing when no child has that id, so this must follow setContentLayout().
        View child = findView(childId);
        if (child != null){
            child.setOnClickListener((view)->{
                if (callback != null){
                    callback.onClick(this, view);
                }
            });
        }
        return this;
    }

    public PopupBuilder setCancelOnTouchOutside(boolean cancelable){
        // The listener sits on the root, so taps on the dim padding dismiss, and so do taps on
        // content views that don't handle clicks themselves.
        rootLayout.setOnClickListener((cancelable) ? (view)->dismiss() : null);
        return this;
    }

    public void show(){
        // A non-Activity context makes show() do nothing.
        if (!popupWindow.isShowing() && context instanceof Activity){
            View decorView= ((Activity)context).getWindow().getDecorView();
            Runnable showTask = () -> popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
            // A null token means the decor view isn't attached yet, for example during onCreate(),
            // so the show runs from the view's queue instead.
            if (decorView.getWindowToken() == null){
                pendingShow = showTask;
                decorView.post(showTask);
            }else{
                showTask.run();
            }
        }
    }

    public void dismiss(){
        if (pendingShow != null){
            ((Activity)context).getWindow().getDecorView().removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public static PopupBuilder create(Context context) {
        return new PopupBuilder(context);
    }

    public static PopupBuilder create(Context context, int padding) {
        return new PopupBuilder(context, padding);
    }

    public static TimedToast makeToast(Context context){
        return new TimedToast(context);
    }

    public static class TimedToast {
        /**
         * Milliseconds before the fade starts; 0 or less never auto-dismisses, since show() then
         * starts no timer.
         */
        private int showDelay = 1000;
        /**
         * Milliseconds of fade; 0 or less dismisses right after showDelay without animating.
         */
        private int fadeDuration = 500;
        private PopupBuilder popup;
        private TextView messageView;
        private View contentView;
        /**
         * Reused on every show, with its duration reset each time.
         */
        private AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);

        public interface OnDismissCallback extends PopupWindow.OnDismissListener{}

        private OnDismissCallback dismissListener;

        public TimedToast setOnDismissListener(OnDismissCallback callback){
            dismissListener = callback;
            return this;
        }

        public TimedToast setShowDelay(int delay){
            this.showDelay = delay;
            return this;
        }

        public TimedToast setFadeDuration(int duration){
            this.fadeDuration = duration;
            return this;
        }

        public TimedToast setMessage(CharSequence message){
            messageView.setText(message);
            return this;
        }

        private TimedToast(Context context){
            PopupBuilder popup = PopupBuilder.create(context);
            popup.setContentLayout(R.layout.toast_timed_container);
            popup.setDimEnabled(true);
            this.popup = popup;
            // Non-focusable, so the activity underneath keeps key input while the toast is up.
            popup.popupWindow.setFocusable(false);
            // Assumes toast_timed_container's root is a ViewGroup whose first child is the message
            // TextView.
            contentView = popup.rootLayout.getChildAt(0);
            ViewGroup layout = (ViewGroup) contentView;
            messageView = (TextView) layout.getChildAt(0);
            // mutate() gives this toast its own drawable state, so later changes don't reach other
            // views using the same background resource.
            contentView.getBackground().mutate();
            popup.popupWindow.setOnDismissListener(()->{
                // Cleared only if it still points at this toast, so a newer toast's entry survives
                // this one's late dismissal.
                if (currentInstance != null && currentInstance.get() == this){
                    currentInstance = null;
                }
                if (dismissListener != null){
                    dismissListener.onDismiss();
                }
            });
        }

        private static WeakReference<TimedToast> currentInstance;

        public void dismiss(){
            popup.dismiss();
        }

        public TimedToast show(){
            if (!popup.popupWindow.isShowing()){
                TimedToast previous = currentInstance != null ? currentInstance.get() : null;
                // Dismissing any other tracked toast keeps only one on screen.
                if (previous != null && previous != this){
                    previous.dismiss();
                }
                popup.show();
                popup.setTag(this);
                currentInstance = new WeakReference<>(this);
                if (showDelay > 0) {
                    // With the defaults the worker sleeps 1000ms, posts back to the UI thread,
                    // fades for 500ms and dismisses after those 500ms, about 1.5s in all.
                    new Thread(()-> {
                        try {
                            Thread.sleep(showDelay);
                        } catch (InterruptedException e) {
                            // An interrupt only ends the wait early; the fade still runs.
                            e.printStackTrace();
                        }
                        popup.rootLayout.post(()->{
                            if (fadeDuration > 0) {
                                fadeAnimation.setDuration(fadeDuration);
                                popup.rootLayout.postOnAnimationDelayed(this::dismiss, fadeDuration);
                                popup.rootLayout.startAnimation(fadeAnimation);
                            }else{
                                dismiss();
                            }
                        });
                    }).start();
                }
            }
            return this;
        }
    }

    public static class SingletonPopup {
        private PopupBuilder popup;
        private static WeakReference<SingletonPopup> instance;

        private SingletonPopup(Context context, boolean hideUI){
            PopupBuilder popup = PopupBuilder.create(context);
            this.popup = popup;
            if (hideUI){
                // A transparent full-screen window with no content: nothing is drawn, yet the
                // activity is covered.
                popup.setBackgroundColor(Color.TRANSPARENT);
            }else{
                popup.setContentLayout(R.layout.popup_loading_view);
            }
            popup.popupWindow.setFocusable(false);
        }

        public static void show(Context context){
            show(context, false);
        }

        public static void show(Context context, boolean hideUI){
            // A call while an instance is still alive does nothing, even with a different hideUI.
            if (instance == null || instance.get() == null){
                SingletonPopup sp = new SingletonPopup(context, hideUI);
                // The root view's tag is the only strong reference to sp kept here, so the weak
                // reference resolves while that view stays reachable.
                sp.popup.setTag(sp);
                sp.popup.show();
                instance = new WeakReference<>(sp);
            }
        }

        public static void dismiss(){
            if (instance != null && instance.get() != null){
                instance.get().popup.dismiss();
                // Cleared so the next show() builds a fresh popup.
                instance = null;
            }
        }
    }
}
