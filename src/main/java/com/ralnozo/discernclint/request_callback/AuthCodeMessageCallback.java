package com.ralnozo.discernclint.request_callback;

/**
 * Three outcomes for an auth code request: waiting, error, and finished.
 */
public interface AuthCodeMessageCallback {
    void onAuthCodeWait(String result);
    void onAuthCodeError(String error , String result);
    void onAuthCodeFinish(String result);
}
