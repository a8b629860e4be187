/*
 * Opens a web page whose address and title come from the "web_url" and "web_title" intent extras.
 * It closes at once when the address is empty or the network check returns 0. A listener records
 * each URL reported by WebContentView in change_url, and the back button uses it with the WebView
 * history to choose between going back and closing.
 */
package com.ralnozo.discernclint.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.ui.view.WebContentView;
import com.ralnozo.discernclint.utils.NetworkStatusUtils;
import com.ralnozo.discernclint.utils.StringUtils;
import com.ralnozo.discernclint.utils.ToastUtils;

/**
 * web内容页面
 */
public class WebContentActivity extends BaseActivity {

    @BindView(R.id.web_content)
    WebContentView web_content;
    @BindView(R.id.top_title)
    TextView top_title;

    private String web_url;
    private String web_title;
    //web 状态
    private String change_url;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_content);
        ButterKnife.bind(this);
        initWeb();   //Web加载
        playerListener();
    }
    private void initWeb(){
        // An empty or absent extra finishes the activity, but initView still goes on to
        // playerListener after this returns.
        if (TextUtils.isEmpty(getIntent().getStringExtra("web_url"))){
            ToastUtils.showContent(getApplication(),"链接地址错误");
            finish();
        }else{
            web_url = getIntent().getStringExtra("web_url");
            web_title = getIntent().getStringExtra("web_title");
            top_title.setText(web_title);
            // A state of 0 is handled as no connection: a toast is shown and the page closes
            // without loading.
            if (NetworkStatusUtils.getNetWorkState(getApplication()) != 0){
                // The raw address is passed through getHtmlUrl with "https" before loading, so
                // web_url may differ from the URL the view reports.
                web_content.loadUrl(StringUtils.getString().getHtmlUrl(web_url,"https"));
            }else{
                ToastUtils.showContent(getApplication(),"当前网络连接失败");
                finish();
            }
        }
    }
    private void playerListener(){
        web_content.setOnWebPlayerChangeListener(new WebContentView.WebPlayerChange() {
            @Override
            public boolean onAlertWindow(WebView webView, String url, String message, JsResult result) throws Exception {
                // The alert, upload and URL-interception hooks all return false; webLoading is the
                // only one that keeps state.
                return false;
            }

            @Override
            public boolean upLoadFile(WebView webView, ValueCallback<Uri[]> valueCallback) throws Exception {
                return false;
            }

            @Override
            public boolean onUrlIntercepting(WebView webView, String url) throws Exception {
                return false;
            }

            @Override
            public void webLoading(WebView webView, String url) throws Exception {
                // change_url holds the latest reported URL and is compared with web_url when back
                // is pressed.
                change_url = url;
            }
        });
    }
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back){
            // Opened at A and moved to B: history exists and B differs from A, so the view goes
            // back. When the reported URL equals web_url while history exists, the page closes
            // instead.
            if (web_content.canGoBack()){  //可以向上回退
                if (change_url.equals(web_url)){
                    finish();
                }else {
                    web_content.goBack();
                }
            }else{
                finish();
            }
        }
    }
}
