/*
 * Type 1 or 0 with one string, which on login success holds the Authorization value.
 */
package com.ralnozo.discernclint.request_callback;

public interface UserMessageCallback {
    void onUserMessageCallback(int type , String result);
}
