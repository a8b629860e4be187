package com.ralnozo.discernclint.request_callback;

/**
 * Three outcomes for an auth code request: waiting, error with a code, and finished.
 */
public interface AuthCodeMessageCallback {
    void onAuthCodeWait(String result);
    void onAuthCodeError(String errorCode , String errorString);
    void onAuthCodeFinish(String result);
}
