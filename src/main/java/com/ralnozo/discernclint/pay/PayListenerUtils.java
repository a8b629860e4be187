/*
 * Process-wide broadcaster for payment outcomes. Screens register a PayResultListener, and payment
 * code calls addSuccess, addError or addCancel, each of which notifies every listener in the order
 * they were registered.
 */
package com.ralnozo.discernclint.pay;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a payment's outcome to every registered PayResultListener.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    /**
     * Copy-on-write, so a listener may remove itself during a notification; each loop walks the
     * snapshot taken when it began.
     */
    private final List<PayResultListener> resultList = new CopyOnWriteArrayList<>();

    public static PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // Duplicates are ignored, so a listener added twice is still notified only once per
        // outcome.
        if (!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        resultList.remove(listener);
    }

    public void addSuccess() {
        for (PayResultListener listener : resultList) {
            listener.onPaySuccess();
        }
    }

    public void addError() {
        for (PayResultListener listener : resultList) {
            listener.onPayError();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : resultList) {
            listener.onPayCancel();
        }
    }
}
