/*
 * Wraps one OkHttpClient and one Gson so every request shares them. sendRequest enqueues the call
 * and reports once through HttpCallback with a success flag, a message and the parsed object, or
 * null.
 */
package com.aliyun.alivclive.utils.http;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request and reads the JSON reply into the given HttpResponse type. The callback runs on
 * OkHttp's thread.
 */
public class HttpHelper {

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public interface HttpCallback<T> {
        void onResponse(boolean success, String message, T response);
    }

    public <T extends HttpResponse> void sendRequest(Request request, final Class<T> type, final HttpCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // A network error gives success false, the exception message and no result.
                    callback.onResponse(false, e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                String message;
                try {
                    String body = response.body() != null ? response.body().string() : null;
                    result = body == null ? null : gson.fromJson(body, type);
                    // The message comes from the parsed body when there is one, otherwise from the
                    // HTTP status message, for example "Not Found".
                    message = result != null ? result.message : response.message();
                } catch (Exception e) {
                    message = e.getMessage();
                } finally {
                    // Closing in finally frees the connection even when reading or parsing throws.
                    response.close();
                }
                if (callback != null) {
                    // Success follows only the body's success field, not the HTTP status code; a
                    // failed parse gives false.
                    callback.onResponse(result != null && result.success, message, result);
                }
            }
        });
    }
}
