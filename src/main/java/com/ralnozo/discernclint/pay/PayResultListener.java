/*
 * Callback contract for the three payment outcomes: success, error and cancel.
 */
package com.ralnozo.discernclint.pay;

public interface PayResultListener {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
