/*
 * Shows an activity's detail in a WebView, loaded from the server by the id in the intent.
 * initView sets the title from the intent and prepares the WebView. requestDataFromNet then
 * fetches the model and loads either its page url or its html.
 */
package com.telderex.life.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.SysActivityModel;
import com.telderex.life.net.CommunityTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.StringUtils;

/**
 * Old-style activity detail ("ACTIVITYID", title in "TITLE"): shows the activity's page url, or
 * its html content when it has no page.
 */
public class HDActivity extends BaseTitleActivity {

    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initView() {
        setTopTxt(StringUtils.getString(getIntent().getStringExtra("TITLE")));
        wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient());
    }

    @Override
    public void requestDataFromNet() {
        CommunityTask.getHdDetail(getIntent().getStringExtra("ACTIVITYID"), new ApiCallBack2<SysActivityModel>() {
            @Override
            public void onMsgSuccess(SysActivityModel model) {
                super.onMsgSuccess(model);
                // The response can arrive after onDestroy has set wv to null, and in that case it
                // is dropped.
                if (model == null || wv == null) {
                    return;
                }
                // The server's name replaces the intent title only when it is not blank.
                if (StringUtils.isNotBlank(model.activityName)) {
                    setTopTxt(model.activityName);
                }
                if (StringUtils.isNotBlank(model.pageUrl)) {
                    wv.loadUrl(model.pageUrl);
                } else {
                    // With a null base url, relative links and resources in the html have no base
                    // to resolve against.
                    wv.loadDataWithBaseURL(null, StringUtils.getString(model.content), "text/html", "utf-8", null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (wv != null) {
            wv.destroy();
            // Set to null so that late callbacks see null and return early.
            wv = null;
        }
        super.onDestroy();
    }
}
