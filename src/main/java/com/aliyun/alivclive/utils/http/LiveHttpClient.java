/*
 * Builds form-encoded POST requests for the user and room endpoints and hands each one to a single
 * HttpHelper, together with the response class to read the reply into; the result reaches the
 * caller through its callback. Every method turns a null argument into an empty string before
 * adding it, so each field is always sent. getInstance keeps one lazily created client, but the
 * public constructor still allows extra instances, each with its own helper.
 */
package com.aliyun.alivclive.utils.http;

import com.aliyun.alivclive.utils.constants.HttpConstants;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 直播相关的网络请求
 */
public class LiveHttpClient {

    private static LiveHttpClient instance;
    /**
     * Created once per client in the constructor and used for every request that client sends.
     */
    private HttpHelper helper;

    public LiveHttpClient() {
        helper = new HttpHelper();
    }

    public static LiveHttpClient getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating a client.
        if (instance == null) {
            synchronized (LiveHttpClient.class) {
                if (instance == null) {
                    instance = new LiveHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前用户
     * @param callback
     */
    public void fetchCurrentUser(HttpHelper.HttpCallback<HttpResponse.User> callback) {
        // An empty form body is built because post needs a body even when no fields are sent.
        FormBody params = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(HttpConstants.URL_CURRENT_USER)
                .post(params)
                .build();
        helper.sendRequest(request, HttpResponse.User.class, callback);
    }

    /**
     * 更新当前用户
     * @param userId
     * @param userName
     * @param callback
     */
    public void updateUser(String userId, String userName,HttpHelper.HttpCallback<HttpResponse.User> callback) {

        FormBody params = new FormBody.Builder()
                .add("user_id", userId == null ? "" : userId)
                .add("nickname", userName == null ? "" : userName).build();
        Request request = new Request.Builder()
                .url(HttpConstants.URL_UPDATE_USER)
                .post(params)
                .build();
        helper.sendRequest(request, HttpResponse.User.class, callback);
    }

    /**
     * 获取用户
     * @param nextKey
     * @param callback
     */
    public void fetchUser(String nextKey, HttpHelper.HttpCallback<HttpResponse.User> callback) {
        // nextKey is sent under the user_id field, so the server treats it as the id to look up.
        FormBody params = new FormBody.Builder()
                .add("user_id", nextKey == null ? "" : nextKey).build();
        Request request = new Request.Builder()
                .url(HttpConstants.URL_FETCH_USER)
                .post(params)
                .build();
        helper.sendRequest(request, HttpResponse.User.class, callback);

    }

    /**
     * 创建直播间
     * @param userId
     * @param roomName
     * @param callback
     */
    public void createRoom(String userId, String roomName, HttpHelper.HttpCallback<HttpResponse.Room> callback) {
        FormBody params = new FormBody.Builder()
                .add("user_id", userId == null ? "" : userId)
                .add("room_title", roomName == null ? "" : roomName)
                .build();
        Request request = new Request.Builder()
                .url(HttpConstants.URL_CREATE_ROOM)
                .post(params)
                .build();
        // Passing the Room class makes the helper read the reply as a room payload rather than a
        // user.
        helper.sendRequest(request, HttpResponse.Room.class, callback);
    }

}
