/*
 * A WebView subclass that sets up its own top progress bar, page client, chrome client and fixed
 * settings in its constructor, then passes page events to one WebPlayerChange listener. http and
 * https navigation is decided by the listener, other schemes are handed to outside activities
 * through intents, and SSL errors cancel the load. Page starts, JS alerts and file choosers also
 * go to the listener, and any exception it throws is logged rather than rethrown. The listener is
 * read on every such callback, so set it before loading a page.
 */
package com.ralnozo.discernclint.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnozo.discernclint.R;

import java.util.List;

public class WebContentView extends WebView {

    private Context context;
    private AttributeSet attrs;
    private ProgressBar progressBar;

    /**
     * Height in pixels for the progress bar's absolute layout params, set once in initWebProgress.
     */
    private int progress_height;

    private WebPlayerChange webPlayerChange;

    /**
     * Read by webContentSetting during construction: true turns on wide viewport and overview
     * mode, false turns on zoom and built-in zoom controls instead.
     */
    private boolean isViewPort = true;

    public WebContentView(Context context) {
        super(context);
        initWeb(context, null);
    }

    public WebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeb(context, attrs);
    }

    /**
     * Defaults to false and gates the history clearing in onPageFinished.
     */
    private boolean isClear;

    private void initWeb(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        // The bar is created before the clients are installed, so onProgressChanged always finds
        // progressBar set.
        initWebProgress();// 设置进度条样式
        setWebChromeClient(new BaseWebChromeClient());
        setWebViewClient(new BaseWebViewClient());
        webContentSetting(getSettings());
    }

    /**
     * Only stores the flag; the settings that depend on it are applied in initWeb during
     * construction, so this call does not re-apply settings already made.
     */
    public void setWebContentPort(boolean isViewPort){
        this.isViewPort = isViewPort;
    }

    private void initWebProgress(){
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);// 水平进度条
        Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_web);
        progressBar.setProgressDrawable(progressDrawable);//设置水平进度条的样式
        progress_height = 12;// 进度条高度
        // Places the bar at x=0, y=0 across the full width and 12 px tall, so it sits along the
        // top edge of the page content.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                progress_height, 0, 0);
        progressBar.setLayoutParams(layoutParams);// 将进度条放到指定位置
        addView(progressBar);// 将进度条添到WebView中
    }

    @SuppressLint("JavascriptInterface") private void webContentSetting(WebSettings webSettings){
        // These four calls come in opposite pairs: with isViewPort true the page fits its wide
        // viewport and zoom is off, with false the page can be zoomed with the built-in controls.
        webSettings.setUseWideViewPort(isViewPort);
        webSettings.setSupportZoom(!isViewPort);
        // 若上面是false，则该WebView不可缩放，这样即使设置了以下两项也起不到什么效果了
        webSettings.setLoadWithOverviewMode(isViewPort);
        webSettings.setBuiltInZoomControls(!isViewPort);

        webSettings.setAllowFileAccessFromFileURLs(false);// 不允许file协议页面中的脚本读取其他文件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings.setMediaPlaybackRequiresUserGesture(true);// 设置视频媒体
        webSettings.setDefaultTextEncodingName("utf-8");// Web默认解码
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 将所有内容显示在WebView内
        webSettings.setAllowContentAccess(true);// 允许内容获取
        webSettings.setAllowFileAccess(true);// 允许文件获取
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setDatabaseEnabled(true);//使用数据库存储应用数据
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage 扩展，允许web页面使用本地存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        }else {
            webSettings.setLoadsImagesAutomatically(false);
        }

    }

    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文对象
     * @param packageName 要判断应用的包名
     * @return boolean
     */
    public boolean isAppInstall(Context context, String packageName) {
        // 获取PackageManager
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        // 判断packageInfo是否为空
        if (packageInfo != null) {
            // 逐个比对已安装程序的包名
            for (PackageInfo info : packageInfo) {
                // Exact, case-sensitive match; a null packageName never equals a real name, so the
                // method then returns false.
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class BaseWebViewClient extends WebViewClient{
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler aborts the load, so a page with a certificate error is never
            // shown.
            handler.cancel();// 证书校验失败时拒绝加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非http链接交给外部应用处理
            try {
                // Any scheme other than http: and https: is handled here; returning true tells the
                // WebView the URL is taken care of and must not be loaded.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.startsWith("weixin:")){
                        // The intent is started only when the named package is installed;
                        // otherwise a short toast is shown instead.
                        if (isAppInstall(context,"com.tencent.mm")){
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // 必须要加上flag
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.parse(url);
                            // 将功能Scheme以URI的方式传入data
                            intent.setData(uri);
                            // 启动intent对应的Activity
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"当前设备暂未安装Android客户端,不能进行操作",Toast.LENGTH_SHORT).show();
                        }
                        // goBack runs in both cases, returning the WebView to its previous entry
                        // after the link is handed off or refused.
                        goBack();
                        return true;
                    }else if (url.startsWith("alipays:") || url.startsWith("alipay:")){
                        // URI_INTENT_SCHEME parses the URL as an intent URI; clearing component
                        // and selector and adding BROWSABLE limits the launch to activities that
                        // accept browsable links for that data.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                        return true;
                    }
                    // Fallback for every other non-http scheme: a plain VIEW intent carrying the
                    // URL; if no activity handles it, startActivity throws and the catch below
                    // logs it.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // 必须要加上flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse(url);
                    // 将功能Scheme以URI的方式传入data
                    intent.setData(uri);
                    // 启动intent对应的Activity
                    context.startActivity(intent);
                    return true;
                } else {
                    // The listener's return value is passed straight back, so true from
                    // onUrlIntercepting stops the WebView from loading the http(s) URL.
                    return webPlayerChange.onUrlIntercepting(view, url);
                }
            }catch (Exception e){
                Log.e("load_url_error",e.toString());
            }
            // Reached only after an exception, such as a bad intent URI, no matching activity or a
            // failing or missing listener; the URL is still reported as handled, so nothing loads.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only logs; the super call keeps the WebView's default handling of the failed
            // request.
            Log.e("load_error",error.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Called for every page start; a listener exception is logged so the page keeps
                // loading.
                webPlayerChange.webLoading(view, url);
            }catch (Exception e){
                Log.e("change_url_error",e.toString());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(isClear){
                //清除历史记录
                view.clearHistory();
                isClear = true ;
            }
        }
    }

    public void setOnWebPlayerChangeListener(WebPlayerChange webPlayerChange){
        this.webPlayerChange = webPlayerChange;
    }

    /**
     * Host callbacks for JS alerts, http(s) navigation, file choosing and page starts; the clients
     * catch and log whatever exception these throw.
     */
    public interface WebPlayerChange{
        boolean onAlertWindow(WebView view, String url, String message, JsResult result) throws Exception;
        boolean onUrlIntercepting(WebView view, String url) throws Exception;
        boolean upLoadFile(WebView view, ValueCallback<Uri[]> uriValueCallback) throws Exception;
        void webLoading(WebView view, String url) throws Exception;
    }

    private class BaseWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: 40 shows the bar if it was hidden and sets it to 40; 100 hides it until the
            // next load reports less than 100.
            if (newProgress == 100) {// 网页加载完成
                progressBar.setVisibility(GONE);
            } else {// 加载中
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            boolean isResult = false;
            try {
                // If the listener throws, false is returned and the WebView falls back to its
                // default alert handling.
                isResult = webPlayerChange.onAlertWindow(view, url, message, result);
            }catch (Exception e){
                Log.e("alert_url_error",e.toString());
            }
            return isResult;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean success = false;
            try {
                // Returning true means the listener has taken filePathCallback and must answer it;
                // on false or an exception the WebView treats the chooser as not shown.
                success = webPlayerChange.upLoadFile(view, filePathCallback);
            } catch (Exception e) {
                Log.e("file_url_error", e.toString());
            }
            return success;
        }

    }


}
