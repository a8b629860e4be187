/*
 * Starts a WeChat or Alipay payment and reports the Alipay outcome through PayListenerUtils.
 * getInstance must be called first with an Activity context, because it stores that context in
 * static fields that the payment paths and the handler read. WeChat requests go straight to the
 * installed client. Alipay runs payV2 on a new thread and posts the result map back to a Handler,
 * which maps the status code to success, cancel or error.
 */
package com.ralnozo.discernclint.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralnozo.discernclint.base.BaseValue;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {

    private static IWXAPI iwxapi;
    private static Activity activity;
    private static Context pay_context;
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALI = 2;
    private static PayUtils instance;


    /**
     * Replaces the stored context on every call, even when the instance already exists; the cast
     * throws ClassCastException if the context is not an Activity.
     */
    public static PayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtils();
        }
        pay_context = context;
        activity = (Activity) context;
        return instance;
    }

    private PayUtils() {

    }

    /**
     * pay_type picks the path: PAY_TYPE_WX uses only bean, PAY_TYPE_ALI uses only pay_mess, and
     * any other value does nothing.
     */
    public static void pay(int pay_type, WxPayBean bean, String pay_mess) {
        switch (pay_type) {
            case PAY_TYPE_WX:
                toWXPay(bean);
                break;
            case PAY_TYPE_ALI:
                toAliPay(pay_mess);
            default:
                break;
        }
    }

    private static void toWXPay(WxPayBean bean) {
        Log.e("+++++", "微信支付");
        iwxapi = WXAPIFactory.createWXAPI(pay_context, null);
        //将运行应用ID向WX注册
        iwxapi.registerApp(bean.getAppid());
        // Stores the app id in BaseValue.wx_id before the installation check, so it is set even
        // when WeChat is missing.
        BaseValue.wx_id = bean.getAppid();
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(pay_context, "当前设备尚未安装微信Android客户端,暂不支持微信支付", Toast.LENGTH_SHORT).show();
            return;
        }
        // 微信客户端支持支付的最低 SDK 版本
        if (iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            PayReq req = new PayReq();
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.sign = bean.getSign();
            //上面这些都是服务器返回给你的所需要参数
            iwxapi.sendReq(req);
            Log.e("++++", "开始微信支付");
        } else {
            Toast.makeText(pay_context, "当前微信版本不支持支付功能", Toast.LENGTH_SHORT).show();
        }


    }

    static final int SDK_PAY_FLAG = 1001;

    private static void toAliPay(String pay_mess) {
        Log.e("+++++", "支付宝支付:" + pay_mess);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                // thread; true asks Alipay to show its loading UI.
                Map<String, String> result = alipay.payV2(pay_mess, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Passes the map to mHandler so the listeners are notified on the handler's thread
                // rather than on the payment thread.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    Log.e("++++++","="+resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        PayListenerUtils.getInstance(pay_context).addSuccess();
                    } else if (TextUtils.equals(resultInfo, "6001")){
                        PayListenerUtils.getInstance(pay_context).addCancel();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        PayListenerUtils.getInstance(pay_context).addError();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
