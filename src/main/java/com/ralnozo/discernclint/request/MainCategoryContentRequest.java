/*
 * Requests the main page category content through postLoad and hands the outcome to a
 * MainPageCategoryContentCallback. A reply that reaches onRequestSuccess is parsed as JSON, and
 * its "data" string is mapped onto a MainPageContentBean by GsonUtils.toEntity. The bean is passed
 * as type 1. Every other outcome is passed as type 0 with a null bean: an empty data, a parse
 * exception, a request failure or an error. The text in that case comes from the server's msg, the
 * exception, or the failure or error string.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.base.MainPageContentBean;
import com.ralnozo.discernclint.request_callback.MainPageCategoryContentCallback;
import com.ralnozo.discernclint.utils.GsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class MainCategoryContentRequest extends BaseRequest {
    private Context context;
    private MainPageCategoryContentCallback mainPageCategoryContentCallback;

    /**
     * The callback is held for the life of this object and is called from inside the RequestChange
     * handlers, so it has to be non-null by the time a reply arrives.
     */
    public MainCategoryContentRequest(Context context, MainPageCategoryContentCallback mainPageCategoryContentCallback) {
        super(context);
        this.mainPageCategoryContentCallback = mainPageCategoryContentCallback;
        this.context = context;
    }

    /**
     * isLoading is handed to postLoad unchanged. No request fields are added beyond the base map.
     */
    public void getMainCategoryContent(boolean isLoading) {
        LinkedHashMap<String, String> params = getLinkedHashMap();
        postLoad(getInstruction(), params, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("+++++","=" + result  );
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getString throws if "data" is absent. The exception is caught below and
                    // gives type 0 with its text; an empty "data" gives type 0 with the server's msg.
                    if(!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        MainPageContentBean mainPageContentBean = GsonUtils.toEntity(jsonObject.getString("data"),MainPageContentBean.class);
                        // Type 1 carries the bean with a null message, the reverse of the type 0
                        // calls, which carry a null bean and a text.
                        mainPageCategoryContentCallback.getMainPageCategoryContent(1,mainPageContentBean,null);
                    }else{
                        // optString returns an empty string when msg is absent, so this can reach
                        // the caller as type 0 with an empty message.
                        mainPageCategoryContentCallback.getMainPageCategoryContent(0,null,jsonObject.optString("msg"));
                    }
                }catch (Exception er){
                    Log.e("+++++", er.toString());
                    mainPageCategoryContentCallback.getMainPageCategoryContent(0,null,er.toString());
                }
            }

            @Override
            public void onRequestFailed(String result) {
                // The failure and error strings are passed through unchanged as the type 0
                // message.
                mainPageCategoryContentCallback.getMainPageCategoryContent(0,null,result);
            }

            @Override
            public void onRequestError(String volleyError) {
                mainPageCategoryContentCallback.getMainPageCategoryContent(0,null,volleyError);
            }
        });
    }


    @Override
    public String getInstruction() {
        return "App.Spot_Spot.Category_list";
    }
}
