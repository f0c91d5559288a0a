package com.telrirex.movie.util;

import android.app.Activity;
import android.content.Intent;

import com.telrirex.movie.entity.pay.PaypalOrderEntity;

import java.lang.reflect.Method;

/**
 * PayPal payment of a server order: a billing stand-in, the PayPal SDK is not part of this build.
 * pay() starts no payment screen and answers unpaid: it hands the activity a failed
 * PAYPAL_REQUEST_CODE result, so an order stays unpaid; a payment screen answering
 * PAYPAL_REQUEST_CODE with the PayPal order id in EXTRA_ORDER_ID is reported through onActivityResult.
 */
public class PaymentManager {

    public static final int PAYPAL_REQUEST_CODE = 7001;
    public static final String EXTRA_ORDER_ID = "paypal_order_id";

    private static volatile PaymentManager instance;

    public interface PaymentCallback {
        void onProcessing();

        void onSuccess(String orderNumber);

        void onFailure();

        void onCancel();

        void onComplete();
    }

    private PaymentManager() {
    }

    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    /** debug would select the PayPal sandbox. */
    public void init(Activity activity, boolean debug) {
    }

    public void pay(Activity activity, PaypalOrderEntity.DataBean order) {
        try {
            Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            result.setAccessible(true);
            result.invoke(activity, PAYPAL_REQUEST_CODE, Activity.RESULT_FIRST_USER, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, PaymentCallback callback) {
        if (requestCode != PAYPAL_REQUEST_CODE || callback == null) {
            return;
        }
        callback.onProcessing();
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_ORDER_ID) != null) {
            callback.onSuccess(data.getStringExtra(EXTRA_ORDER_ID));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
        callback.onComplete();
    }

    public void release(Activity activity) {
    }
}
