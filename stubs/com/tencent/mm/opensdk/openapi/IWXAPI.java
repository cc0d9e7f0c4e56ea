// Stand-in for the WeChat open SDK (not served): the API handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Returns false when the request could not be handed to WeChat. */
    boolean sendReq(PayReq req);
}
