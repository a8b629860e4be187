/*
 * Exercises the VIP shop reached from MainActivity's vip_content entry. openShop logs a phone
 * number in through LoginTest.login, opens UserVIPContentActivity and waits for the three goods
 * the server lists; good binds a row so its check mark and click can be examined. Server calls are
 * counted per method name joined with deviceToken(), so a test compares counts before and after an
 * action. Alipay's PayTask answers with whatever status a test sets through setResultStatus.
 * WeChat's reply arrives by launching WXPayEntryActivity with a message built as its SDK builds
 * one.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.ui.activity.MainActivity;
import com.ralnozo.discernclint.ui.activity.UserLineStatusActivity;
import com.ralnozo.discernclint.ui.activity.UserVIPContentActivity;
import com.ralnozo.discernclint.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The VIP shop behind the drawer's VIP entry, and paying. */
public class VipTest extends AppTest {

    private static UserVIPContentActivity openShop(String phone) {
        MainActivity main = startApp();
        LoginTest.login(phone);
        tap(main.findViewById(R.id.vip_content));
        UserVIPContentActivity shop = next(UserVIPContentActivity.class);
        waitFor("the goods", () -> ((RecyclerView) shop.findViewById(R.id.vip_check_content)).getAdapter().getItemCount() == 3);
        return shop;
    }

    /** Taps good index of the list, as bound by its adapter, and returns the bound row. */
    private static View good(UserVIPContentActivity shop, int index) {
        RecyclerView list = shop.findViewById(R.id.vip_check_content);
        // A fresh holder of view type 0 is bound by index instead of using the row on screen, so
        // each call shows the adapter's current state. Calling good again after a tap therefore
        // shows the moved check mark. A tap on the returned row goes through the click listener
        // the adapter bound.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, index);
        return row.itemView;
    }

    @Test
    public void vipEntryNeedsALoginAndTheUserInfo() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.vip_content));
        // Without a login the entry opens UserLineStatusActivity instead of the shop.
        next(UserLineStatusActivity.class);

        LoginTest.login("13700000001");
        waitFor("every User_info of the login and the main page back", AppTest::answered);
        // Dropping the cached user info makes the next tap fetch it before opening anything. asked
        // counts the User_info calls so far, so the wait below proves exactly one more fetch.
        DiscernApp.discern.userInfo = null;
        String info = "App.User_User.User_info " + deviceToken();
        int asked = server.calls(info);
        idleFor(1000);
        tap(main.findViewById(R.id.vip_content));
        assertEquals("正在更新用户信息", toast());
        waitFor("the user info", () -> DiscernApp.discern.userInfo != null && server.calls(info) == asked + 1);

        idleFor(1000);
        tap(main.findViewById(R.id.vip_content));
        UserVIPContentActivity shop = next(UserVIPContentActivity.class);
        assertEquals("13700000001", text(shop, R.id.user_nick));

        // With the user marked logged out while the shop is open, reopening it must toast that and
        // hand over to UserLineStatusActivity.
        DiscernApp.discern.isUserLogin = false;
        reopen(shop);
        assertEquals("用户已退出登录", toast());
        next(UserLineStatusActivity.class);
    }

    @Test
    public void goodsAreListedRefreshedAndOneIsChosenBeforePaying() {
        UserVIPContentActivity shop = openShop("13700000002");
        View first = good(shop, 0);
        assertEquals("识别10次", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("6元", ((TextView) first.findViewById(R.id.price)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.check).getVisibility());

        String goods = "App.Goods_Goods.Good_list " + deviceToken();
        int loads = server.calls(goods);
        ((SmartRefreshLayout) shop.findViewById(R.id.vip_content)).autoRefresh();
        waitFor("the reload", () -> server.calls(goods) == loads + 1 && answered());

        View window = shop.findViewById(R.id.window_layout);
        // Submitting with nothing chosen only toasts; the payment window stays hidden.
        tap(shop.findViewById(R.id.vip_open_submit));
        assertEquals("请先选择,开通VIP服务选项", toast());
        assertEquals(View.GONE, window.getVisibility());

        tap(first.findViewById(R.id.vip_item));
        assertEquals(View.VISIBLE, good(shop, 0).findViewById(R.id.check).getVisibility());
        // Only one good is chosen at a time: picking good 1 clears good 0's check.
        tap(good(shop, 1).findViewById(R.id.vip_item));
        assertEquals(View.GONE, good(shop, 0).findViewById(R.id.check).getVisibility());
        assertEquals(View.VISIBLE, good(shop, 1).findViewById(R.id.check).getVisibility());

        tap(shop.findViewById(R.id.vip_open_submit));
        assertEquals(View.VISIBLE, window.getVisibility());
        tap(shop.findViewById(R.id.window_close));
        assertEquals(View.GONE, window.getVisibility());
        tap(shop.findViewById(R.id.vip_open_submit));
        // Tapping the window's backdrop closes it as the close button does.
        tap(window);
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void alipayOrdersStayUnpaidUnlessTheTestSaysOtherwise() {
        UserVIPContentActivity shop = openShop("13700000003");
        tap(good(shop, 0).findViewById(R.id.vip_item));
        String buy = "App.Frequency_Frequency.Pay_buy " + deviceToken();
        View window = shop.findViewById(R.id.window_layout);

        tap(shop.findViewById(R.id.vip_open_submit));
        tap(shop.findViewById(R.id.ali_pay));
        // PayTask's default status is unpaid, so the first order fails and the payment window
        // stays up for another try.
        waitFor("the unpaid answer", () -> "支付宝支付失败".equals(toast()));
        assertEquals(1, server.calls(buy));
        assertEquals(View.VISIBLE, window.getVisibility());

        PayTask.setResultStatus("6001");
        tap(shop.findViewById(R.id.ali_pay));
        waitFor("the cancel", () -> "支付宝支付取消".equals(toast()));

        PayTask.setResultStatus("9000");
        tap(shop.findViewById(R.id.ali_pay));
        waitFor("the success", () -> "支付宝支付成功".equals(toast()));
        assertEquals(View.GONE, window.getVisibility());
        // Each tap places a new Pay_buy order whatever the previous answer, three in all. Only the
        // success hides the window.
        assertEquals(3, server.calls(buy));
    }

    @Test
    public void wechatOrderNeedsTheWechatAppAndItsAnswerReachesTheShop() {
        UserVIPContentActivity shop = openShop("13700000004");
        tap(good(shop, 2).findViewById(R.id.vip_item));
        tap(shop.findViewById(R.id.vip_open_submit));
        tap(shop.findViewById(R.id.wx_pay));
        // The test device has no WeChat, which the app reports in a toast. By then BaseValue.wx_id
        // holds the id checked here, which the reply below carries in its content.
        waitFor("the order", () -> "当前设备尚未安装微信Android客户端,暂不支持微信支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wxdiscernstub0001", BaseValue.wx_id);

        // WeChat answers through WXPayEntryActivity: a message as its SDK sends one, with WeChat's token
        PayResp resp = new PayResp();
        // A user-cancel PayResp, turned into a bundle the way the SDK sends it, is the reply
        // WXPayEntryActivity must report as a cancel.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = shop.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + BaseValue.wx_id;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // send only queues the intent, so it is taken from the application's started activities,
        // given the token under wx_token_key and launched by hand through setup.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("微信支付取消", toast());
        // The entry screen finishes after handling the reply, while the shop behind it stays open.
        assertTrue(entry.isFinishing());
        assertFalse(shop.isFinishing());
    }
}
