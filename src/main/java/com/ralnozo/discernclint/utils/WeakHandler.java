/*
 * A Handler on the main looper that forwards each message to an IHandler it holds only weakly.
 */
package com.ralnozo.discernclint.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that does not keep its owner alive.
 */
public class WeakHandler extends Handler {

    private final WeakReference<IHandler> owner;

    public WeakHandler(IHandler handler) {
        // Bound to the main looper, so handleMsg runs on the main thread whatever thread sends the
        // message.
        super(Looper.getMainLooper());
        owner = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = owner.get();
        // Once the owner has been garbage-collected, messages still queued are dropped instead of
        // reaching it.
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
