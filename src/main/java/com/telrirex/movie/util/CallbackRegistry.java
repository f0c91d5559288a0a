/*
 * Holds at most one listener of each of four callback kinds in static fields, so one screen can
 * register a listener and another can fire it without a direct reference. Each kind has set, get
 * and clear methods plus a notify or invoke method that calls whatever listener is currently
 * stored. A listener must be set before it is fired. It should also be cleared when its owner goes
 * away, because the static field keeps it reachable.
 */
package com.telrirex.movie.util;

import com.telrirex.movie.entity.user.UserBindingInfo;

/**
 * 回调函数注册以及调用
 */
public class CallbackRegistry {
    public interface IndexCallback {
        public void onIndex(int index);
    }

    public interface ActionCallback {
        public void onAction();
    }

    public interface BooleanCallback {
        public void onResult(boolean success);
    }

    public interface BindingCallback {
        public void onBinding(int code, UserBindingInfo.DataBean bean);
    }


    /**
     * Setting a new listener replaces the previous one, so only the latest registration receives
     * calls.
     */
    private static IndexCallback indexCallback;
    private static ActionCallback actionCallback;
    private static BooleanCallback booleanCallback;
    private static BindingCallback bindingCallback;

    public static void setBooleanCallback(BooleanCallback mBooleanCallback) {
        booleanCallback = mBooleanCallback;
    }

    public static ActionCallback getActionCallback() {
        return actionCallback;
    }

    public static BindingCallback getBindingCallback() {
        return bindingCallback;
    }

    public static void invokeAction() {
        // With no listener set, this throws NullPointerException; notifyBoolean, notifyBinding and
        // notifyIndex behave the same way.
        actionCallback.onAction();
    }

    public static void clearActionCallback() {
        actionCallback = null;
    }

    public static void clearBooleanCallback() {
        booleanCallback = null;
    }

    public static void clearBindingCallback() {
        bindingCallback = null;
    }

    public static void clearIndexCallback() {
        indexCallback = null;
    }

    public static void notifyBoolean(boolean success) {
        booleanCallback.onResult(success);
    }

    public static void setBindingCallback(BindingCallback mBindingCallback) {
        bindingCallback = mBindingCallback;
    }

    public static void notifyBinding(int code, UserBindingInfo.DataBean bean) {
        bindingCallback.onBinding(code, bean);
    }

    public static void setActionCallback(ActionCallback mActionCallback) {
        actionCallback = mActionCallback;
    }

    public static void setIndexCallback(IndexCallback mIndexCallback) {
        indexCallback = mIndexCallback;
    }

    public static void notifyIndex(int position) {
        indexCallback.onIndex(position);
    }

    public static BooleanCallback getBooleanCallback() {
        return booleanCallback;
    }
}
