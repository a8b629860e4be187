/*
 * Type 1 brings a MainPageContentBean and null text, and type 0 brings a null bean and a message.
 */
package com.ralnozo.discernclint.request_callback;

import com.ralnozo.discernclint.base.MainPageContentBean;

public interface MainPageCategoryContentCallback {
    void getMainPageCategoryContent(int type , MainPageContentBean mainPageContentBean , String result);
}
