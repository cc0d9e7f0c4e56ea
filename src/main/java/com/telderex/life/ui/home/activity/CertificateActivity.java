/*
 * Asks the server for the certificate page address, copies the saved cookie string into the
 * WebView cookie store for that address, and loads it in a ProgressWebView. Inside the page, http
 * links are loaded again by hand with a Referer header that follows the user's path. Two non-http
 * schemes go to outside apps, and other schemes are left to the WebView. The back key walks page
 * history first. Camera, file picker and permission results go back to the web view, and the page
 * can ask for a reload through the "Android" JavaScript bridge.
 */
package com.telderex.life.ui.home.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.view.ProgressWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书Activity
 */

public class CertificateActivity extends BaseTitleActivity {

    private ProgressWebView webView;
    private static final String TAG = "CertificateActivity";

    /**
     * webView上传图片相关参数begin
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 0x82;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * webView上传图片相关参数end
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
    }

    @Override
    public void initView() {
        super.initView();
        webView = (ProgressWebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("我的证书");

        // The page can only load after this request returns its address.
        getReq();
    }

    private void getReq() {
        MainPageTask.getCertificateLink(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg result) {
                try {
                    // The address comes as the data of the message, and a non-string value fails
                    // the cast and is only logged. Cookies are set before the load, so the first
                    // request already sends them.
                    String wWebUrl = (String) result.getData();
                    syncCookie(wWebUrl);
                    fillWebView(wWebUrl);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 同步cookies
     *
     * @param url
     */
    public void syncCookie(String url) {
        try {
            String myCookies = SharePreUtil.getString("cookie");
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Existing cookies are cleared first, so only the saved set is present.
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();
            // The saved value is split on ";" and each piece set on its own: "a=1;b=2" gives two
            // setCookie calls for the same url.
            String[] mgsArray = myCookies.split(";");
            for (int i = 0; i < mgsArray.length; i++) {
                cookieManager.setCookie(url, mgsArray[i]);
            }
            // Pushes the new cookies through CookieSyncManager.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
    }

    private void fillWebView(String url) {
        // Registered before loadUrl, so the page can reach window.Android from its first load.
        webView.addJavascriptInterface(new JSReload(), "Android");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Referer for the next navigation; after each link it becomes the address just loaded.
            private String referer = "http://api.host.example";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http schemes are never loaded in the view: they go to an outside app or, by
                // returning false, back to the WebView.
                if (!url.startsWith("http")) {
                    if (url.startsWith("weixin://wap/pay?")) {//微信单独处理
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("platformapi/startapp")) {//支付宝
                        // Starts the target app in a new task.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        if (url.startsWith("协议")) {
                            finish();
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // The link loads inside this view with the previous address as Referer. The
                    // first link sends the starting value, and the second sends the first link's
                    // address.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                    referer = url;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //加载错误
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through web history; with none left the screen closes, and the key still
            // goes on to super.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode=" + requestCode);

        // Code 1 is the camera and code 2 is the file picker. The result code is not read, so both
        // are handled the same way whatever it is.
        if (requestCode == 1) {
            //拍照返回
            webView.onActivityCallBack(true, null);
        } else if (requestCode == 2) {
            //文件选择返回
            if (data != null) {
                Uri uri = data.getData();
                Log.d(TAG, "uri=" + uri);
                if (uri != null) {
                    webView.onActivityCallBack(false, uri);
                } else {
                    Toast.makeText(this, "获取数据为空", Toast.LENGTH_LONG).show();
                }

            } else {
                // With no intent returned, the web view is still called back, with an empty Uri.
                webView.onActivityCallBack(false, Uri.parse(""));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 opens the camera once the permission is granted; a refusal gives the page no file.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                webView.toCamera();
            } else {
                webView.onActivityCallBack(false, Uri.parse(""));
            }
        }
    }

    /**
     * js调用方法
     */
    class JSReload {
        //页面重新加载
        @JavascriptInterface
        public void reloadView() {
            // This is called from the JavaScript bridge thread, so the reload runs on the UI
            // thread, where destroyWebView may already have set the field to null.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.reload();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field also makes a later reloadView from the page do nothing.
        destroyWebView();
    }

    /**
     * 销毁webview
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.pauseTimers();
            // Child views are removed before destroy, and the field is cleared so no later call
            // reaches the destroyed view.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
