/*
 * Sends a form-encoded POST over HttpURLConnection and returns the whole response body as a UTF-8
 * string. Parameters are URL-encoded into the body, and the request is written with a fixed
 * length. Any status other than 200 becomes MyException.http. Timeouts become MyException.io with
 * 408, other I/O errors become MyException.io, and the connection is disconnected on every path.
 */
package com.telderex.life.net.utils;

import com.telderex.life.app.MyException;
import com.telderex.life.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 用 HttpURLConnection 提交表单
 */
public class BaseHttpUtil {

    public static String postBaseHttpURLConnection(String path, Map<String, String> params) throws MyException {
        Logger.i("url:" + path);
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Joins pairs with &. For example, {a=1, b=x y} becomes a=1&b=x+y, and a null
                // value is sent as an empty string.
                if (body.length() > 0) {
                    body.append("&");
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            // The bytes are computed first so that Content-Length gives the UTF-8 byte length, not
            // the character count.
            byte[] data = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(path).openConnection();
            // Allows 30 s for connecting and 30 s for reading.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", OkHttpUtil.CONTENT_TYPE_STR);
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // getResponseCode sends the request and waits for the status line.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw MyException.http(code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
