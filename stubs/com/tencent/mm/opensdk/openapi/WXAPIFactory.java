// Stand-in for the WeChat open SDK (not served). WeChat is never installed here, so requests are
// refused (sendReq answers false) and no payment result ever comes back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * Both arguments are ignored; the WeChat SDK binds its handle to the app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
