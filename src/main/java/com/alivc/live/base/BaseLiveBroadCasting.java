/*
 * Base for classes that call the live HTTP service. It holds the shared host and turns a failed
 * response into an AlivcCommonError delivered to the callback's onFailure. The status-and-body
 * variant parses the JSON body, fills in fallbacks and hands off to the string variant, which maps
 * the code through AlivcError.
 */
package com.alivc.live.base;

import android.text.TextUtils;

import com.alivc.AlivcCommonError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLiveBroadCasting {
    /**
     * Static, so setEnvironment changes the host for every subclass at once.
     */
    protected static String sLvbHost = "https://live.aliyuncs.com";

    protected static final String ERROR_CODE = "Code";
    protected static final String ERROR_MESSAGE = "Message";
    protected static final String REQUEST_ID = "RequestId";

    public static void setEnvironment(AlivcLiveEnvironment liveEnvironment) {
        // A null environment or an empty host keeps the current host.
        if (null != liveEnvironment && !TextUtils.isEmpty(liveEnvironment.getLvbHost())) {
            sLvbHost = liveEnvironment.getLvbHost();
        }
    }

    private String formatErrorMessage(int errorCode) {
        // Status 500 gives "http request connect failed (error_code = 0x1f4).".
        return String.format("http request connect failed (error_code = 0x%x).", errorCode);
    }

    protected void handleErrorCallback(int status, String content, IAlivcCallback callback) {
        String errorCode = null;
        String errorMessage = null;
        String requestId = null;
        JSONObject jsonObject;
        // If the body is not a JSON object, the exception is swallowed and all three fields stay
        // null.
        try {
            jsonObject = new JSONObject(content);
            if (jsonObject.has(REQUEST_ID)) {
                requestId = jsonObject.optString(REQUEST_ID);
            }

            if (jsonObject.has(ERROR_CODE)) {
                errorCode = jsonObject.optString(ERROR_CODE);
            }

            if (jsonObject.has(ERROR_MESSAGE)) {
                errorMessage = jsonObject.optString(ERROR_MESSAGE);
            }
        } catch (JSONException e1) {

        }
        // With no Code, the string "1021" is passed on. It matches no server code in
        // handleHttpRequestError and so ends as 1003. The status-based message is used only for an
        // empty body; otherwise the parsed Message is kept, which may be null.
        handleErrorCallback(TextUtils.isEmpty(errorCode) ? String.valueOf(AlivcError.ALIVC_ERROR_SERVER_CONNECT_FAIL) : errorCode,
                TextUtils.isEmpty(content) ? formatErrorMessage(status) : errorMessage, requestId, callback);
    }

    protected void handleErrorCallback(String code, String message, String requestId, IAlivcCallback callback) {
        AlivcCommonError errorContent = AlivcError.handleHttpRequestError(code, message, requestId);
        if (null != callback) {
            callback.onFailure(errorContent);
        }
    }
}
