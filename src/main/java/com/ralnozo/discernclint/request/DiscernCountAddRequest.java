/*
 * Asks the server to record one more recognition use. On success it posts an EventMessageBean with
 * key "scanner_menu_change" and status true on the default EventBus.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.base.EventMessageBean;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class DiscernCountAddRequest extends BaseRequest {
    public DiscernCountAddRequest(Context context) {
        super(context);
    }

    @Override
    public String getInstruction() {
        return "App.Frequency_Frequency.Frequency";
    }

    public void getAddDiscernCount() {
        LinkedHashMap<String, String> mapParameter = getLinkedHashMap();
        // Only the parameters that getLinkedHashMap supplies are sent. The reply body is not read,
        // and failure and error are ignored, so in those cases no event is posted and nothing is
        // reported.
        postLoad(getInstruction(), mapParameter, false, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                EventMessageBean bean = new EventMessageBean();
                bean.setKey("scanner_menu_change");
                bean.setStatus(true);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onRequestFailed(String error) {

            }

            @Override
            public void onRequestError(String error) {

            }
        });
    }
}
