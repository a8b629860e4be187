package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnozo.discernclint.ui.activity.WebContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The web page viewer. */
public class WebTest extends AppTest {

    private static WebContentActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebContentActivity.class)
                .putExtra("web_title", title).putExtra("web_url", url);
        return Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsInItsHttpsFormAndBackWalksItsHistory() {
        WebContentActivity web = open("百科", "baike.example/item/1");
        assertEquals("百科", text(web, R.id.top_title));
        WebView view = web.findViewById(R.id.web_content);
        assertEquals("https://baike.example/item/1", shadowOf(view).getLastLoadedUrl());
        assertEquals("a short bare domain", "https://a.cn", shadowOf((WebView) open("百科", "a.cn").findViewById(R.id.web_content)).getLastLoadedUrl());

        // Page starts are reported through the WebViewClient the activity installed, as a real
        // navigation would report them. setCanGoBack then decides whether back goes back or
        // finishes.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://baike.example/item/2", null);
        shadowOf(view).setCanGoBack(true);
        tap(web.findViewById(R.id.back));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadowOf(view).getWebViewClient().onPageStarted(view, "https://baike.example/item/1", null);
        shadowOf(view).setCanGoBack(false);
        tap(web.findViewById(R.id.back));
        assertTrue(web.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void anEmptyAddressClosesThePage() {
        WebContentActivity web = open("用户协议", "");
        assertEquals("链接地址错误", toast());
        // The xhdpi qualifier sets density 2, so the toast's 16sp text measures 32 px, checked
        // within half a pixel.
        assertEquals("16sp on a 2x screen", 32f, ((TextView) ShadowToast.getLatestToast().getView()).getTextSize(), 0.5f);
        assertTrue(web.isFinishing());
    }

    @Test
    public void noNetworkClosesThePage() {
        // The network is gone before the activity is built, so its check at creation already sees
        // none.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebContentActivity web = open("隐私协议", "http://agreements.example/privacy");
        assertEquals("当前网络连接失败", toast());
        assertTrue(web.isFinishing());
    }
}
