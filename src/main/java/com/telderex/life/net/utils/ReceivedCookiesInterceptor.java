/*
 * OkHttp 2 interceptor that lets the request run, then copies any Set-Cookie headers of the
 * response into one stored string. The url field only labels the log line, and the response is
 * passed on unchanged.
 */
package com.telderex.life.net.utils;

import com.telderex.life.util.Logger;
import com.telderex.life.util.SharePreUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

/**
 * 保存服务器返回的cookie（以";"连接存入 SharePreUtil 的 "cookie"，供 WebView 同步）
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private final String url;

    public ReceivedCookiesInterceptor(String url) {
        this.url = url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // When there are no Set-Cookie headers, the stored value stays as it was; otherwise it is
        // replaced, not merged.
        if (!cookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String cookie : cookies) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(cookie);
            }
            Logger.i("cookie:" + url + " " + sb);
            SharePreUtil.put("cookie", sb.toString());
        }
        return response;
    }
}
