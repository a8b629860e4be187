/*
 * Declares one method that delivers a type code together with an AppUpBean and a text.
 */
package com.ralnozo.discernclint.request_callback;

import com.ralnozo.discernclint.bean.AppUpBean;

public interface AppBestNewCallback {
    void getAppBestNewContent(int type , AppUpBean appUpBean , String result);
}
