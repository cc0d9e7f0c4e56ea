/*
 * Shows one web page given by extras from start. The title goes in the title bar, and the url
 * loads into a WebView with JavaScript and DOM storage on. Links stay inside the WebView, and the
 * back key walks back through its history before it leaves the screen.
 */
package com.telderex.life.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.util.StringUtils;

/**
 * Plain in-app web page: the title goes to the title bar and the url, when not blank, is loaded.
 */
public class WebViewActivity extends BaseTitleActivity {

    private WebView wv;

    /**
     * Callers use this so the extras carry the keys that initView reads: "title" and "url".
     */
    public static void start(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initView() {
        setTopTxt(StringUtils.getString(getIntent().getStringExtra("title")));
        wv = (WebView) findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that the load has been handled here.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // A blank or missing url leaves the page empty while the title still shows.
        if (StringUtils.isNotBlank(url)) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history while there is any; the activity closes only from the
        // first page.
        if (wv != null && wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wv != null) {
            wv.destroy();
        }
        super.onDestroy();
    }
}
