/*
 * Passes three strings from a page script, text, picture and url, straight to a settable Java
 * listener; with no listener set, javaFunction drops the call.
 */
package com.telderex.life.interf;

import android.webkit.JavascriptInterface;

public class JsOpenActivityInterface {
    private wvClientClickListener wvEnventPro = null;

    public void setWvClientClickListener(wvClientClickListener pro) {
        this.wvEnventPro = pro;
    }

    @JavascriptInterface
    public void javaFunction(String txt, String pic, String url) {
        // Calls arrive through the WebView JavaScript bridge, not necessarily on the main thread.
        if (wvEnventPro != null) {
            wvEnventPro.wvHasClickEnvent(txt, pic, url);
        }
    }

    public interface wvClientClickListener {
        public void wvHasClickEnvent(String txt, String pic,String url);
    }

}
