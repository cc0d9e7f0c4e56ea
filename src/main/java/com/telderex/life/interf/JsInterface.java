/*
 * Forwards a no-argument call from page JavaScript to a settable Java listener; javaFunction does
 * nothing until setWvClientClickListener supplies one.
 */
package com.telderex.life.interf;

import android.webkit.JavascriptInterface;

public class JsInterface {
    private wvClientClickListener wvEnventPro = null;

    public void setWvClientClickListener(wvClientClickListener pro) {
        this.wvEnventPro = pro;
    }

    @JavascriptInterface
    public void javaFunction() {
        // Calls arrive through the WebView JavaScript bridge, not necessarily on the main thread.
        if (wvEnventPro != null) {
            wvEnventPro.wvHasClickEnvent();
        }
    }

    public interface wvClientClickListener {
        public void wvHasClickEnvent();
    }
}
