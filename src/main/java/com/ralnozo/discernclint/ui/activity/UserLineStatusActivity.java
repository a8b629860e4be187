/*
 * Phone-number login page with a one-time code. The code button checks the phone, disables itself
 * and starts an AuthCodeMessageRequest, whose callbacks write countdown text onto the button and
 * turn it back on when the countdown ends or fails. The login button checks the phone again and
 * the code length, then sends UserLoginRequest. On status 1 it marks the app as logged in, stores
 * the returned content under "Authorization", refreshes user info, and hands the Handler one
 * message that posts an EventBus event and others that close the page. The agreement entries open
 * WebContentActivity with a title and an address.
 */
package com.ralnozo.discernclint.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.base.EventMessageBean;
import com.ralnozo.discernclint.request.AuthCodeMessageRequest;
import com.ralnozo.discernclint.request.UserLoginRequest;
import com.ralnozo.discernclint.request_callback.AuthCodeMessageCallback;
import com.ralnozo.discernclint.request_callback.UserMessageCallback;
import com.ralnozo.discernclint.utils.SharePreferenceUtils;
import com.ralnozo.discernclint.utils.StringUtils;
import com.ralnozo.discernclint.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class UserLineStatusActivity extends BaseActivity {

    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.user_phone)
    EditText user_phone;
    @BindView(R.id.code_str)
    EditText code_str;
    @BindView(R.id.get_code)
    TextView get_code;
    private AuthCodeMessageRequest authCodeMessageRequest;
    private UserLoginRequest userLoginRequest;
    /**
     * Result of getPhoneVer as handled below: 0 means empty, 2 means not a valid number, and 1
     * means accepted.
     */
    private int user_phone_status;
    /**
     * Written only when the check returns 1, then passed to the code or login request.
     */
    private String user_phone_value;
    private int code_status;
    /**
     * Written only when the length check returns 1, just before the login request.
     */
    private String ver_code_value;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_line_status);
        ButterKnife.bind(this);
        initPageData();
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        top_title.setText("登陆");
    }

    @OnClick({R.id.back, R.id.get_code, R.id.private_agreement, R.id.user_agreement, R.id.login_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://关闭
                finish();
                break;
            case R.id.get_code://获取验证码
                // The phone is read and trimmed again on each tap, so edits made since the last
                // tap are picked up.
                user_phone_status = StringUtils.getString().getPhoneVer(user_phone.getText().toString().trim());
                if (user_phone_status == 0) {
                    ToastUtils.showContent(getApplication(), "请输入手机号码");
                    break;
                } else if (user_phone_status == 2) {
                    ToastUtils.showContent(getApplication(), "请输入正确的电话号码");
                    break;
                } else if (user_phone_status == 1) {
                    user_phone_value = user_phone.getText().toString().trim();
                }
                // Disabled before the request starts so a second tap cannot start another one;
                // only onAuthCodeFinish or onAuthCodeError turns it back on.
                get_code.setEnabled(false);
                authCodeMessageRequest = new AuthCodeMessageRequest(UserLineStatusActivity.this, new AuthCodeMessageCallback() {
                    @Override
                    public void onAuthCodeWait(String time) {
                        // The request supplies the text shown on the button while the countdown
                        // runs.
                        get_code.setText(time);
                    }

                    @Override
                    public void onAuthCodeFinish(String text) {
                        get_code.setText(text);
                        get_code.setEnabled(true);
                    }

                    @Override
                    public void onAuthCodeError(String content, String text) {
                        ToastUtils.showContent(getApplication(), content);
                        get_code.setText(text);
                        get_code.setEnabled(true);
                    }
                });
                authCodeMessageRequest.getAuthCodeMessage(user_phone_value);
                break;
            case R.id.user_agreement://用户协议
                // Both agreement entries open the same web page activity and differ only in the
                // title and address extras.
                Intent user_intent = new Intent();
                user_intent.setClass(getApplication(), WebContentActivity.class);
                user_intent.putExtra("web_title", "用户协议");
                user_intent.putExtra("web_url", "http://agreements.example/protocol");
                startActivity(user_intent);
                break;
            case R.id.private_agreement://隐私协议
                Intent private_intent = new Intent();
                private_intent.setClass(getApplication(), WebContentActivity.class);
                private_intent.putExtra("web_title", "隐私协议");
                private_intent.putExtra("web_url", "http://agreements.example/privacy");
                startActivity(private_intent);
                break;
            case R.id.login_go://登陆按钮
                // Same phone check as for the code button, repeated so that a number edited after
                // requesting the code is validated again.
                user_phone_status = StringUtils.getString().getPhoneVer(user_phone.getText().toString().trim());
                if (user_phone_status == 0) {
                    ToastUtils.showContent(getApplication(), "请输入手机号码");
                    break;
                } else if (user_phone_status == 2) {
                    ToastUtils.showContent(getApplication(), "请输入正确的电话号码");
                    break;
                } else if (user_phone_status == 1) {
                    user_phone_value = user_phone.getText().toString().trim();
                }
                // Status 0 is empty, 2 is not 6 long and 1 is accepted.
                code_status = StringUtils.getString().isStringLengthListener(code_str.getText().toString().trim(), 6);
                if (code_status == 0) {
                    ToastUtils.showContent(getApplication(), "请输入手机验证码");
                    break;
                } else if (code_status == 2) {
                    ToastUtils.showContent(getApplication(), "请输入长度6位的手机验证码");
                    break;
                } else if (code_status == 1) {
                    ver_code_value = code_str.getText().toString().trim();
                }
                // A new request is built on each tap; on any status other than 1, content is shown
                // as the error text.
                userLoginRequest = new UserLoginRequest(this, new UserMessageCallback() {
                    @Override
                    public void onUserMessageCallback(int status, String content) {
                        if (status == 1) {
                            Log.e("+++++", "login success");
                            DiscernApp.discern.isUserLogin = true;
                            // On success, content is the value saved as "Authorization". The login
                            // flag and the saved value are set before getUserInfoMessage(false)
                            // runs and before the messages go out.
                            SharePreferenceUtils.getContent(getApplication()).setString("Authorization", content);
                            DiscernApp.discern.getUserInfoMessage(false);
                            // Message 2 makes the main page reload for the user. Message 1
                            // finishes the page; it is sent at once and again after 1200 ms.
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(1);
                            handler.sendEmptyMessageDelayed(1, 1200);
                        } else {
                            ToastUtils.showContent(getApplication(), content);
                        }
                    }
                });
                userLoginRequest.getUserLogin(user_phone_value, ver_code_value, true);

                break;
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, and
     * both finish and the EventBus post happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A what of 1 closes the page, and a what of 2 posts an event with key
            // "scanner_menu_change" and status true; other values are ignored.
            switch (msg.what) {
                case 1:
                    finish();
                    break;
                case 2:
                    EventMessageBean messageBean = new EventMessageBean();
                    messageBean.setKey("scanner_menu_change");
                    messageBean.setStatus(true);
                    EventBus.getDefault().post(messageBean);
                    break;
            }
        }
    };

}
