/*
 * Receives payment results from the WXAPI SDK. The launching intent, and any later one, is passed
 * to handleIntent, which calls back onResp. onResp reports the result code to PayListenerUtils and
 * then closes the activity.
 */
package com.ralnozo.discernclint.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.pay.PayListenerUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    IWXAPI iwxapi ;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		Log.e("++++++","微信支付中++++"+BaseValue.wx_id);
		// iwxapi must exist before onNewIntent runs, since that method reuses it.
		iwxapi = WXAPIFactory.createWXAPI(this, BaseValue.wx_id);
		iwxapi.handleIntent(getIntent(), this);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step when an existing instance receives a new result.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

	@Override
    public void onReq(BaseReq baseReq) {
    }

	@Override
	public void onResp(BaseResp baseResp) {
		Log.e("+++++","="+baseResp.errCode+"||"+baseResp.errStr+"||"+baseResp.getType());
		// Only ERR_OK counts as success and only ERR_USER_CANCEL as cancel, while ERR_COMM and any
		// other code count as errors. The order of the cases does not matter because each branch
		// breaks.
		switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
				PayListenerUtils.getInstance(this).addSuccess();
                break;
            case BaseResp.ErrCode.ERR_COMM:
            default:
                PayListenerUtils.getInstance(this).addError();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                PayListenerUtils.getInstance(this).addCancel();
                break;
        }
		finish();
	}
	
}
