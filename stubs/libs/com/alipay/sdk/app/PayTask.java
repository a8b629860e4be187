// Billing stand-in for Alipay's PayTask (com.alipay.sdk.app): the real SDK reaches for Alipay's
// hosts on the internet. No money moves here, so every payment answers unpaid (resultStatus
// 4000); only a test's own call to setResultStatus may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Returns at once without showing Alipay's payment page, unlike the real payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "订单未支付");
        return result;
    }
}
