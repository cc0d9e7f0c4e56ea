/*
 * Singleton that asks LiveHttpClient for a user and reposts the answer through UiHandler, so
 * ResultCallback runs on the main thread and may touch views.
 */
package com.aliyun.alivclive.utils.http;

import com.aliyun.alivclive.utils.UiHandler;
import com.aliyun.alivclive.utils.http.callback.ResultCallback;

/**
 * User lookups for the chat list; the result is delivered on the main thread.
 */
public class LiveHttpManager {

    private static final LiveHttpManager instance = new LiveHttpManager();

    public static LiveHttpManager getInstance() {
        return instance;
    }

    public void getUserInfo(String userId, final ResultCallback<HttpResponse.User> callback) {
        LiveHttpClient.getInstance().fetchUser(userId, new HttpHelper.HttpCallback<HttpResponse.User>() {
            @Override
            public void onResponse(final boolean success, final String message, final HttpResponse.User response) {
                // The values are final so the posted Runnable can capture them. The callback null
                // check also runs on the main thread.
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(success, message, response);
                        }
                    }
                });
            }
        });
    }
}
