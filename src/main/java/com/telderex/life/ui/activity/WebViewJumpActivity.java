/*
 * Hosts a web page in a WebView whose top bar, share button and back handling follow the loaded
 * page. initView reads the title and url extras and sets up the WebView. The page's own title then
 * decides the top text and whether sharing is offered, and after each load the share texts are
 * pulled from the page's document. Pages can call back through the "Android" bridge to close the
 * screen or open real-name verification, which sets isReLoad so onResume reloads the page once on
 * return.
 */
package com.telderex.life.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ActivityShare;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.home.activity.BindRevenueAccountActivity;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;

public class WebViewJumpActivity extends BaseTitleActivity {

    WebView wv;
    String title, url;
    private ImageView rightImg;
    private Dialog dialog;
    private Intent intent;
    TextView share_tv;
    /**
     * Address of the page captured when its title is "问题详情"; sharing needs it together with ask
     * and answer.
     */
    private String shareurl;
    private String ask;//如果是分享 分享词写进这个变量
    private String answer;//分享者的答案
    private ActivityShare activityShare;
    /**
     * Written only by the bridge's case 2 and cleared by onResume after one reload.
     */
    private boolean isReLoad;//是否重新读取网页数据（在实名认证回调后）

    /**
     * The two extras set here are the ones initView reads back; a blank url leaves the WebView
     * empty.
     */
    public static void start(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, WebViewJumpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
        Logger.e(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        rightImg = getRightImg();
        if (StringUtils.isNotBlank(title)) {
            // The feedback title is replaced by an empty string, so the activity title counts as
            // blank and onReceivedTitle fills the top bar from the page instead.
            if (title.equals("意见反馈")) {
                rightImg.setImageResource(R.drawable.rengong);
                rightImg.setVisibility(View.VISIBLE);
                title = "";
                rightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkKefu();
                    }
                });
            } else if (title.equals("我的收益")) {
                setTopTxt(title);
                rightImg.setImageResource(R.mipmap.change_account);
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WebViewJumpActivity.this, BindRevenueAccountActivity.class);
                        intent.putExtra("bind", true);
                        startActivity(intent);
                    }
                });
            } else {
                setTopTxt(title);
            }
        }
        url = getIntent().getStringExtra("url");
        wv = (WebView) findViewById(R.id.wv);
        share_tv = (TextView) findViewById(R.id.share_tv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        // 开启硬件加速
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Page scripts reach JSFunction.operation as Android.operation(type).
        wv.addJavascriptInterface(new JSFunction(), "Android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合内容支持
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no usable title came in the intent, so a
                // caller-supplied title is never overwritten by the page.
                if (!StringUtils.isNotBlank(WebViewJumpActivity.this.title)) {
                    setTopTxt(title);
                    if (title.equals("问题详情")) {
                        // Saving the address and calling the page's ready() happen only for this
                        // title, so the share button stays hidden on every other page.
                        shareurl = view.getUrl();
                        share_tv.setVisibility(View.VISIBLE);
                        wv.loadUrl("javascript:ready()");
                    } else {
                        share_tv.setVisibility(View.GONE);
                    }
                }
                super.onReceivedTitle(view, title);
            }
        });
        if (StringUtils.isNotBlank(url)) {
            wv.loadUrl(url);
        }
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here keeps each navigation inside this WebView and its back
                // history, instead of handing it to another app.
                view.loadUrl(url);  // 在当前的webview中跳转到新的url
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both reads are asynchronous, so ask and answer are filled some time after the
                // page finishes and hold the last loaded page's values.
                wv.evaluateJavascript("document.shareAsk", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The value comes back as JSON: a quoted string, or null when unset.
                        ask = GsonUtil.fromJson(value, String.class);
                    }
                });
                wv.evaluateJavascript("document.shareAnswer", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        answer = GsonUtil.fromJson(value, String.class);
                    }
                });
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setBackEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow walks back through page history first and closes the
                // screen only when there is none left.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    WebViewJumpActivity.this.finish();
                }
            }
        });
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing does nothing until the page has supplied a question, an answer and a
                // share address; any one empty keeps the tap silent.
                if (StringUtils.isEmpty(ask) || StringUtils.isEmpty(answer) || StringUtils.isEmpty(shareurl)) {

                } else {
                    goToShare();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the hardware back key: with page history it goes back and consumes the key by
        // returning true. Otherwise finish() is called and the key still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv.canGoBack()) {
                wv.goBack();//返回上一页面
                return true;
            } else {
                finish();//关闭当前页面
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToShare() {
        // The question text, captured page address and answer go to ShareUtil together with a
        // fixed icon address and the constant 4, and its quick share options are shown.
        ShareUtil shareUtil = new ShareUtil(this, ask, shareurl, answer
                , "http://static.appcdn.example/UploadFiles/2016/07/19/1111app_icon.png"
                , 4
        );
        shareUtil.showQuickOption();
    }

    /**
     * Asks the server whether manual service is on and shows a matching dialog; failures only go
     * to the superclass handlers, so nothing is shown then.
     */
    public void checkKefu() {
        MainPageTask.checkManualService(new ApiCallBack2<Boolean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgFailure(String msg, String errorCode) {
                super.onMsgFailure(msg, errorCode);
            }

            @Override
            public void onMsgSuccess(Boolean res) {
                super.onMsgSuccess(res);
                try {
                    // true gives a two-button dialog (leave feedback or dial the service line);
                    // false gives a single feedback button. A null result fails when unboxed, and
                    // the catch below only logs it.
                    if (res) {
                        // The dialog is kept in a field so the button listeners, which run later,
                        // can dismiss it before leaving the screen.
                        dialog = DialogUtil.showTowBtnDialog(WebViewJumpActivity.this,
                                "您好，客服的工作时间是：10:00-17:00（工作日），您可以拨打客服电话##010- 5555- 0100##或留言反馈",
                                "留言反馈", "拨打电话", Gravity.NO_GRAVITY, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        ActivityUtil.start(WebViewJumpActivity.this, FeedbackActivity.class);
                                    }

                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; the user still places the call.
                                        intent = new Intent(
                                                Intent.ACTION_DIAL, Uri.parse("tel:01055550100"));
                                        startActivity(intent);
                                    }
                                }
                        );
                    } else {
                        dialog = DialogUtil.showConfirmDialog(WebViewJumpActivity.this,
                                "您好，客服的工作时间是：10:00-17:00（工作日），您可以添加管理员微信：##demoadmin##或留言。",
                                "留言反馈", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        ActivityUtil.start(WebViewJumpActivity.this, FeedbackActivity.class);
                                    }
                                }
                        );
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, but reloads only after the bridge has opened
        // real-name verification, so the page can show the new state. The flag is cleared so later
        // resumes do not reload.
        if (isReLoad) {
            wv.reload();
            isReLoad = false;
        }
    }

    class JSFunction {

        /**
         * JavascriptInterface methods run on the WebView's bridge thread, not the main thread.
         */
        @JavascriptInterface
        public void operation(int type) {
            // Only 1 (close this screen) and 2 (open real-name verification and mark the page for
            // reload) are handled; any other value is ignored.
            switch (type) {
                case 1:
                    finish();
                    break;
                case 2:
                    Intent intent = new Intent(WebViewJumpActivity.this, RealNameActivity.class);
                    startActivity(intent);
                    isReLoad = true;
                    break;
            }
        }

    }
}
