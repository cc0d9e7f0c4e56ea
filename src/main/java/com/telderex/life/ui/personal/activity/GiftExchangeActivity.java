/*
 * Shows the gift-code exchange page in a WebView under the title bar, with JavaScript and DOM
 * storage on and a bridge object exposed to page script. Links on the exchange host stay in the
 * WebView and any other link goes out through an ACTION_VIEW intent. If the main page fails to
 * load, the WebView is hidden. Once a page finishes, the bridge gets a listener that passes page
 * clicks (type, url, text) to GalleryViewpagerItemUtil.itemClick.
 */
package com.telderex.life.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.interf.JsOpenActivityInterface;
import com.telderex.life.util.GalleryViewpagerItemUtil;
import com.telderex.life.util.Logger;

public class GiftExchangeActivity extends BaseTitleActivity {
    private static final String EXCHANGE_URL = "http://api.gardenapp.example/shop/PExchangeAction/exInput.do";
    private Activity act;
    private WebView webView;
    /**
     * One bridge instance serves the whole activity: it is registered with the WebView in onCreate
     * and later receives the click listener, so both steps must use this same object.
     */
    private JsOpenActivityInterface jsOpenActivityInterface = new JsOpenActivityInterface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // The layout has to be set before findViewById below, otherwise webView would be null.
        setContentView(R.layout.activity_gift_exchange);
        setTopTxt("兑换码");

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript自动打开窗口
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(act.getApplicationContext().getCacheDir().getAbsolutePath());
        // Registered before fillWebView loads the page, so page script can reach the bridge under
        // this name from the first load.
        webView.addJavascriptInterface(jsOpenActivityInterface, "jsOpenActivityInterface");

        fillWebView();
    }

    private void fillWebView() {
        try {
            webView.loadUrl(EXCHANGE_URL);
            webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            // Only a failed main document hides the view; for example, a broken
                            // image or script on an otherwise loaded page leaves it visible.
                            if (request.isForMainFrame()) {
                                webView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Page script here reaches the app through jsOpenActivityInterface, so
                            // only the exchange site's pages load here; other links open in the browser.
                            if (Uri.parse(EXCHANGE_URL).getHost().equals(Uri.parse(url).getHost())) {
                                view.loadUrl(url);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                            // Returning true stops the WebView from handling the navigation
                            // itself, which is why same-host links are reloaded by hand with
                            // loadUrl.
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Runs after every finished page, same-host navigations included, and
                            // sets a fresh listener each time.
                            jsOpenActivityInterface.setWvClientClickListener(new webviewClick());
                        }
                    }
            );

        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }

    }

    class webviewClick implements JsOpenActivityInterface.wvClientClickListener {
        @Override
        public void wvHasClickEnvent(String type, final String url, final String text) {
            Logger.e("type:" + type + "，url:" + url + ",title:" + text);
            // Each click builds a new GalleryViewpagerItemUtil from the activity and a null second
            // argument, then hands it the three page values unchanged.
            new GalleryViewpagerItemUtil(act, null).itemClick(type, url, text);//点击了网页回调
        }
    }
}
