/*
 * Turns system package install and removal broadcasts into EventBus messages so subscribers can
 * react when apps are added or removed.
 */
package com.ralnozo.discernclint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnozo.discernclint.base.EventMessageBean;

import org.greenrobot.eventbus.EventBus;

public class AppStatusListenerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("+++++app_status", "=" + intent.getAction());

        // Only these two package actions post an event, each with status true. Subscribers tell
        // the events apart by the key, and any other action is ignored.
        switch (intent.getAction()) {
            case "android.intent.action.PACKAGE_ADDED":
                EventMessageBean messageBean = new EventMessageBean();
                messageBean.setKey("app_install_success");
                messageBean.setStatus(true);
                EventBus.getDefault().post(messageBean);
                break;
            case "android.intent.action.PACKAGE_REMOVED":
                EventMessageBean messageBean1 = new EventMessageBean();
                messageBean1.setKey("app_remove_success");
                messageBean1.setStatus(true);
                EventBus.getDefault().post(messageBean1);
                break;
            default:
                break;
        }
    }
}
