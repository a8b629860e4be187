/*
 * Shows the VIP plans in a pull-to-refresh list and lets the user pick one and a pay method. It
 * then requests an order from the server and hands the reply to PayUtils for WeChat or Alipay.
 * Payment outcomes return through the PayResultListener methods, which this activity registers
 * with PayListenerUtils in initView and removes in onDestroy. State is shared across callbacks:
 * vipCheck_result is set by the adapter and read when submitting, and pay_type is set on the
 * method choice and read by the outcome callbacks. Message 1 on the handler redraws the user
 * header from DiscernApp.discern.userInfo.
 */
package com.ralnozo.discernclint.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.adapter.VipItemCheckContentAdapter;
import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.bean.VipCheckBean;
import com.ralnozo.discernclint.pay.PayListenerUtils;
import com.ralnozo.discernclint.pay.PayResultListener;
import com.ralnozo.discernclint.pay.PayUtils;
import com.ralnozo.discernclint.pay.WxPayBean;
import com.ralnozo.discernclint.request.VipGoodTabRequest;
import com.ralnozo.discernclint.request.VipItemPaySubmitRequest;
import com.ralnozo.discernclint.request_callback.VipCheckTabContentCallback;
import com.ralnozo.discernclint.request_callback.VipItemPaySubmitCallback;
import com.ralnozo.discernclint.ui.window.VipTrandPlayerWindow;
import com.ralnozo.discernclint.utils.RecycleViewLineDecoration;
import com.ralnozo.discernclint.utils.ToastUtils;
import com.ralnozo.discernclint.utils.UserStatusHelperUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 用户vip页面
 */
public class UserVIPContentActivity  extends BaseActivity implements PayResultListener {


    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.user_nick)
    TextView user_nick;           //用户昵称
    @BindView(R.id.vip_only_count)
    TextView vip_only_count;      //用户VIP剩余次数

    @BindView(R.id.vip_content)
    SmartRefreshLayout vip_content;
    @BindView(R.id.vip_check_content)
    RecyclerView vip_check_content;          //vip价格/服务
    @BindView(R.id.vip_trand_pay_window)
    VipTrandPlayerWindow vip_trand_pay_window;   //支付方式动画

    private VipItemCheckContentAdapter vipItemCheckContentAdapter;

    private VipGoodTabRequest vipGoodTabRequest;
    private VipItemPaySubmitRequest vipItemPaySubmitRequest;

    private boolean vip_status; //用户VIP，开通状态
    private List<VipCheckBean> vipCheckMenuList;
    private VipCheckBean vipCheck_result;     //已选择vip类型
    private String pay_type;   //支付类型

    /**
     * Only message 1 is handled; it re-reads the shared userInfo, so sending it again after
     * userInfo changes is how the header is refreshed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                //用户个人信息
                user_nick.setText(DiscernApp.discern.userInfo.getPhone());
                String vipOnlyStatus = DiscernApp.discern.userInfo.getVip_expired_time();  //vip剩余识别次数
                // With a count of "0" the count label keeps its old text; with "5" it shows "5次".
                if (vipOnlyStatus.equals("0")){ //vip此时没有剩余可识别次数
                    vip_status = false;
                }else{  //已开通
                    vip_status = false;
                    vip_only_count.setText(DiscernApp.discern.userInfo.getVip_expired_time() + "次");
                }
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_vip_content);
        ButterKnife.bind(this);
        // Payment outcomes reach this page through PayListenerUtils until it is destroyed.
        PayListenerUtils.getInstance(this).addListener(this);

        // initAdapter must run before playerListener, which sets a listener on
        // vipItemCheckContentAdapter and would fail on a null adapter.
        initAdapter();    //初始化适配器
        initPageData(); //初始化数据加载
        playerListener(); //监听

    }
    private void initAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
        vip_check_content.setLayoutManager(linearLayoutManager);
        vipItemCheckContentAdapter = new VipItemCheckContentAdapter(getApplication());
        vip_check_content.setAdapter(vipItemCheckContentAdapter);
        // The count check keeps a second divider from stacking on the list if this method runs
        // again.
        if (vip_check_content.getItemDecorationCount() == 0){
            vip_check_content.addItemDecoration(new RecycleViewLineDecoration(getApplication(),
                    1,
                    BaseValue.sp2px(getApplication(),32),
                    Color.parseColor("#f3f3f3")));
        }
    }
    private void playerListener(){
        vip_content.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the plans without the loading indicator and redraws the header.
                // The spinner is closed after 1500 ms as a success, whatever the request returns.
                initVipCheckMenu(false);
                handler.sendEmptyMessage(1);
                refreshLayout.finishRefresh(1500,true,false);
            }
        });

        //记录选择的vip 对象
        vipItemCheckContentAdapter.setOnVipItemCheckChangeListener(new VipItemCheckContentAdapter.VipItemCheckChange() {
            @Override
            public void onVipItemChange(VipCheckBean vipCheckBean_change) {
                // This selection is what the open-VIP click checks for null and what
                // getVipItemPaySubmit sends as the plan id.
                vipCheck_result = vipCheckBean_change;
            }
        });

        //监听支付方式改变
        vip_trand_pay_window.setOnVipTrandCheckChangeListener(new VipTrandPlayerWindow.VipTrandCheckChange() {
            @Override
            public void onCheckPayWx(View view) {
                // This string is sent to the server and must match the case labels in
                // onPaySuccess, onPayError and onPayCancel, or no toast is shown.
                pay_type = "wehchat";
                getVipItemPaySubmit(pay_type);
            }

            @Override
            public void onCheckPayAli(View view) {
                pay_type = "alipay";
                getVipItemPaySubmit(pay_type);
            }
        });

    }
    /**
     * 获取支付信息
     */
    public void getVipItemPaySubmit(String pay_type){

        // A new request and callback are made for each submission, so every reply is handled by
        // the latest callback.
        vipItemPaySubmitRequest = new VipItemPaySubmitRequest(this, new VipItemPaySubmitCallback() {
            @Override
            public void onWxPayResult(WxPayBean wxPayBean) {
                //微信支付
                ToastUtils.showContent(getApplication(),"微信支付");
                // getInstance is given this activity before the static pay call. WeChat uses the
                // WxPayBean and passes null for the string.
                PayUtils.getInstance(UserVIPContentActivity.this);
                PayUtils.pay(PayUtils.PAY_TYPE_WX, wxPayBean, null);
            }

            @Override
            public void onAliPayResult(String result) {
                ToastUtils.showContent(getApplication(),"支付宝支付");
                // Alipay uses the order string and passes null for the bean.
                PayUtils.getInstance(UserVIPContentActivity.this);
                PayUtils.pay(PayUtils.PAY_TYPE_ALI, null, result);
            }

            @Override
            public void onPayFailed(String msg) {
                ToastUtils.showContent(getApplication(),msg);
            }
        });
        // vipCheck_result is non-null here because the pay window only opens from onViewClicked
        // after a plan has been chosen.
        vipItemPaySubmitRequest.getVipItemPayContent(pay_type,String.valueOf(vipCheck_result.getId()),true);

    }

    private void initPageData(){
        top_title.setText("VIP");
        vip_content.setEnableLoadMore(false);  //没有上拉加载
        initVipCheckMenu(true);
    }

    /**
     * 初始化VIP选择界面
     */
    private void initVipCheckMenu(boolean show_load){
        vipGoodTabRequest = new VipGoodTabRequest(this, new VipCheckTabContentCallback() {
            @Override
            public void getVipCheckTabContent(int isSuccess, List<VipCheckBean> vipCheckBeanList, String msg) {
                // Only isSuccess == 1 replaces the list; any other value keeps the old list and
                // shows the server message.
                if (isSuccess == 1){
                    vipCheckMenuList = vipCheckBeanList;
                    vipItemCheckContentAdapter.updateVipCheckPage(vipCheckMenuList);  //填入VIP选择界面
                }else{
                    ToastUtils.showContent(getApplication(),msg);
                }
            }
        });
        // show_load is true on the first load and false from pull-to-refresh, where the refresh
        // header already shows progress.
        vipGoodTabRequest.getVipGoodTabContent(show_load);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login flag is checked on every resume, so the header is redrawn when the user
        // returns from paying or logging in.
        if (DiscernApp.discern.isUserLogin){
            handler.sendEmptyMessage(1);
        }else {//用户登录失效
            ToastUtils.showContent(getApplication(),"用户已退出登录");
            // The logged-out branch only toasts and calls the login helper; the page stays open.
            UserStatusHelperUtils.getHelper().getUserLogin(getApplication());
        }
    }

    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess() {
        // Both branches start a user info fetch, close the pay window and redraw the header 1200
        // ms later rather than at once, so the fetch has been started before userInfo is read.
        switch (pay_type){
            case "alipay":
                ToastUtils.showContent(getApplication(),"支付宝支付成功");
                DiscernApp.discern.getUserInfoMessage(false); //获取用户信息
                vip_trand_pay_window.windowClose(); //支付选择关闭
                handler.sendEmptyMessageDelayed(1,1200); //刷新数据
                break;
            case "wehchat":
                ToastUtils.showContent(getApplication(),"微信支付成功");
                DiscernApp.discern.getUserInfoMessage(false); //获取用户信息
                vip_trand_pay_window.windowClose(); //支付选择关闭
                handler.sendEmptyMessageDelayed(1,1200); //刷新数据
                break;
        }
    }

    /**
     * 支付失败
     */
    @Override
    public void onPayError() {
        // Only the toast differs by pay type; the pay window stays open so another method can be
        // tried.
        switch (pay_type){
            case "alipay":
                ToastUtils.showContent(getApplication(),"支付宝支付失败");
                break;
            case "wehchat":
                ToastUtils.showContent(getApplication(),"微信支付失败");
                break;
        }
    }

    /**
     * 取消支付
     */
    @Override
    public void onPayCancel() {
        switch (pay_type){
            case "alipay":
                ToastUtils.showContent(getApplication(),"支付宝支付取消");
                break;
            case "wehchat":
                ToastUtils.showContent(getApplication(),"微信支付取消");
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addListener in initView, so the shared listener registry no longer calls
        // into this destroyed page.
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @OnClick({R.id.back,R.id.vip_open_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.vip_open_submit:  //开通VIP
                // With vip_status false, opening needs a chosen plan; the pay method is picked in
                // the window, which then calls getVipItemPaySubmit.
                if (!vip_status){ //当前用户未开通vip服务
                    if (vipCheck_result != null){
                        vip_trand_pay_window.windowOpen();  //显示支付方式选择状态
                    }else{
                        ToastUtils.showContent(getApplication(),"请先选择,开通VIP服务选项");
                    }
                }else{ //已开通
                    ToastUtils.showContent(getApplication(),"当前您已开通VIP服务");
                }
                break;
        }
    }
}
