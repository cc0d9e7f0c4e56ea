/*
 * Sends blocking HTTP requests and returns each response body as a String, so callers must not run
 * these methods on Android's main thread. Most methods build an OkHttp Request on the one shared
 * static client, attach the same client-* identity headers from the static fields and UserDao,
 * execute it synchronously, and turn a non-2xx status into MyException.http(code). Transport
 * failures are also mapped to MyException: connect and socket timeouts to io(e, 408), other
 * IOExceptions to io(e), and most other exceptions to run(e). Requests built with a tag can be
 * aborted through cancel(tag). getSyncJson alone uses HttpURLConnection instead of the shared
 * client. Helpers cover form encoding, MIME lookup by file extension, network availability, and
 * URL and query-string assembly.
 */
package com.telderex.life.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.telderex.life.app.AppContext;
import com.telderex.life.app.MyException;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.TDevice;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * 同步访问接口处理类
 */
public class OkHttpUtil {

    /**
     * One client is shared by every OkHttp-based method here, so its timeouts, connection pool and
     * interceptor list are common state, and cancel(tag) works through it.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();
    static {
        // Runs once when the class loads. Each phase (connect, write, read) may take up to 30
        // seconds, so a stalled request can block its caller for that long per phase.
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Body type for the JSON posts. It has no charset parameter, so OkHttp encodes String bodies
     * as UTF-8 and appends that charset to the header.
     */
    public static final MediaType contentTypeJson = MediaType.parse("application/json");
    public static final String CONTENT_TYPE_STR = "application/x-www-form-urlencoded";
    /**
     * Used as the body type by the tagged postSync overloads, which therefore send their JSON
     * labelled as text/html in UTF-8.
     */
    public static final MediaType contentType = MediaType.parse("text/html; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Body type for the raw file uploads in postSyncFile, where the bytes are sent without any
     * multipart wrapping.
     */
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");

    /**
     * Read once at class load from TDevice.getVersionName() and sent as the client-version header.
     * These header fields are public and non-final, so reassigning one changes the headers of
     * every later request.
     */
    public static String versionCode = TDevice.getVersionName(); // 版本号
    /**
     * Copies the reference held by AppContext.channel at class load. A later reassignment of
     * AppContext.channel is not seen here, so client-channel keeps the first value.
     */
    public static String channel = AppContext.channel; // 版本渠道

    // platform (操作平台)
    public static String release = "Android" + android.os.Build.VERSION.RELEASE;
    /**
     * Sent as client-terminal, while release is sent as client-platform. The word "Android" is
     * joined to the OS release with no space, e.g. release "9" gives "Android9".
     */
    public static String model = android.os.Build.MODEL;

    /**
     * Applied to every file in the multi-file uploads, whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Posts param verbatim as the JSON body with the identity headers, and logs the URL, the
     * parameters, every header value and the result.
     */
    public static String postSync(String url, String param) throws MyException {
        Logger.i("url:" + url);
        Logger.i("param:" + param);

        // Looked up on every call, so each request carries the current device id in client-unique.
        String unique = UserDao.getDiviceId();

        Logger.i("versionCode" + versionCode);
        Logger.i("channel" + channel);
        Logger.i("release" + release);
        Logger.i("model" + model);
        Logger.i("unique" + unique);

        try {
            // param is not parsed or validated, so the caller must pass an already serialized JSON
            // document.
            RequestBody body = RequestBody.create(contentTypeJson, param);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).build();

            // execute() blocks the calling thread until the response arrives or one of the
            // 30-second timeouts fires.
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes it, so the body can be
                // consumed only once per response.
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                // Any status outside 200–299 becomes MyException.http carrying the status code,
                // e.g. a 404 reply gives MyException.http(404). The error body is never read.
                throw MyException.http(response.code());
            }

        }catch (ConnectTimeoutException e) {
            // Both timeout branches must stay above the IOException branch: both exception types
            // are IOException subclasses, and Java rejects a subclass catch placed after its
            // superclass. They tag the error with 408 (Request Timeout) instead of using the plain
            // io(e) form.
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            // Other transport failures, such as an unknown host, a refused connection or a reset,
            // land here.
            throw MyException.io(e);
        } catch (Exception e) {
            // Exceptions that are not I/O end up here, e.g. the IllegalArgumentException
            // Request.Builder throws for an unparsable URL string.
            throw MyException.run(e);
        }
    }

    /**
     * Sends param twice: once as the body, after passing it through GsonUtil.toJson, and once
     * unchanged in the cipher-text header. Unlike postSync, it does not log the result.
     */
    public static String postSyncJsonAddHeader(String url, String param) throws MyException {
        Logger.i("url:" + url);

        try {
            String unique = UserDao.getDiviceId();
            String json = GsonUtil.toJson(param);
            Logger.i("json:" + json);
            RequestBody body = RequestBody.create(contentTypeJson, json);
            // Builds the same header set as the other posts, plus cipher-text holding the caller's
            // raw param.
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .addHeader("cipher-text", param)
                    .post(body).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                return result;
            } else {
                throw MyException.http(response.code());
            }

        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Serializes the Map through GsonUtil into the JSON body. The Map is a raw type, so it accepts
     * any key and value types that GsonUtil can serialize.
     */
    public static String postSyncJson(String url, Map jsonObj) throws MyException {
        Logger.i("url:" + url);

        try {
            String unique = UserDao.getDiviceId();
            String json = GsonUtil.toJson(jsonObj);
            Logger.i("json:" + json);
            RequestBody body = RequestBody.create(contentTypeJson, json);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                return result;
            } else {
                throw MyException.http(response.code());
            }

        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Sends the compact text of JSONObject.toString() as the body. A null jsonObj throws a
     * NullPointerException at the logging line, inside the try, so the catch-all turns it into
     * MyException.run.
     */
    public static String postSync(String url, JSONObject jsonObj) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);
            Logger.i("param:" + jsonObj.toString());
            RequestBody body = RequestBody.create(contentTypeJson, jsonObj.toString());
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                return result;
            } else {
                throw MyException.http(response.code());
            }

        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Sends json as the body of a POST through HttpURLConnection and returns the whole response
     * text. It sends no client-* headers, uses no tag, and bypasses the shared client, its
     * timeouts and its interceptors.
     */
    public static String getSyncJson(String path, String json) throws MyException {
        byte[] data = null;
        StringBuilder builder = new StringBuilder();
        try {
            // UTF-8 is a charset every Java platform must support, so data holds the encoded bytes
            // whose count becomes Content-Length.
            data = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Limits only the connect phase, to 5000 ms, which is shorter than the shared client's
            // 30 seconds.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);// 可以对外输出信息
            conn.setRequestProperty(
                    "Content-Type", "application/json");
            // Uses the byte count, not the character count. For example, {"a":"é"} is 9 characters
            // but 10 UTF-8 bytes, because é takes two bytes.
            conn.setRequestProperty(
                    "Content-Length", String.valueOf(data.length));
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);
            outStream.flush();
            // getInputStream throws an IOException when the status is 400 or above, so error
            // replies end in the io(e) branch and their body is never returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a multi-line response comes back joined
                // with no newlines between the lines.
                builder.append(line);
            }
            reader.close();

        } catch (SocketTimeoutException e) {
            // There is no ConnectTimeoutException branch because HttpURLConnection reports a
            // connect timeout as a SocketTimeoutException, so timeouts in both phases get 408.
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        }
        return builder.toString();
    }

    /**
     * Plain GET with the identity headers that logs every header value. It is the only method that
     * registers a ReceivedCookiesInterceptor for the URL before executing.
     */
    public static String getSync(String url) throws MyException {
        try {
            Logger.i("url:" + url);

            String unique = UserDao.getDiviceId();

            Logger.i("versionCode" + versionCode);
            Logger.i("channel" + channel);
            Logger.i("release" + release);
            Logger.i("model" + model);
            Logger.i("unique" + unique);

            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .build();

            // Appends to the shared client's interceptor list rather than to this request, so
            // later calls through mOkHttpClient from any method also pass through the interceptors
            // added here.
            mOkHttpClient.interceptors().add(new ReceivedCookiesInterceptor(url));

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String str = response.body().string();
                return str;
            } else {
                throw MyException.http(response.code());
            }
        }
        catch (MyException e) {
            throw e;
        }
        catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        }catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * post Sync (表单提交)
     * @throws MyException
     */
    public static String postSync(String url, Map<String, String> params) throws MyException {
        // Form post: getRequestBody encodes params as application/x-www-form-urlencoded. The body
        // type comes from FormEncodingBuilder, not from the media-type constants above.
        try {
            Logger.i("url:" + url);

            String unique = UserDao.getDiviceId();

            RequestBody body = getRequestBody(params);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String str = response.body().string();
                return str;
            } else {
                throw MyException.http(response.code());
            }
        }
        catch (MyException e) {
            throw e;
        }
        catch (ConnectTimeoutException e) {
            // Each failure branch logs the exception's simple class name right after its marker,
            // e.g. a read timeout logs "error:ste, 408SocketTimeoutException".
            Logger.i("error:cte,408" + e.getClass().getSimpleName());
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            Logger.i("error:ste, 408" + e.getClass().getSimpleName());
            throw MyException.io(e, 408);
        } catch (IOException e) {
            Logger.i("error:io(e)" + e.getClass().getSimpleName());
            throw MyException.io(e);
        } catch (Exception e) {
            if (e instanceof MyException) {
                Logger.i("error:self");
                throw (MyException)e;
            }
            Logger.i("error:run");
            throw MyException.run(e);
        }
    }

    /**
     * Same as postSync(url, param), but the body is labelled text/html and the request carries
     * tag. Another thread can then abort it with cancel(tag), which makes execute() fail with an
     * IOException that is mapped by io(e).
     */
    public static String postSync(final String url, String json, Object tag) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);
            Logger.i("param:" + json);
            // The server sees Content-Type text/html; charset=utf-8 even though the content is
            // json.
            RequestBody body = RequestBody.create(contentType, json);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).tag(tag).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                throw MyException.http(response.code());
            }

        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Tagged post of JSONObject.toString(), labelled text/html. A non-2xx reply is logged with its
     * status before the exception is thrown.
     */
    public static String postSync(final String url, JSONObject jsonObj, Object tag) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);
            Logger.i("param:" + jsonObj.toString());
            RequestBody body = RequestBody.create(contentType, jsonObj.toString());
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).tag(tag).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                // Response.toString() adds the protocol, status message and URL to the log line,
                // which helps tell apart failures from different endpoints.
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Tagged GET with the identity headers. It registers no interceptor of its own, but any
     * already added to the shared client by getSync(url) still runs.
     */
    public static String getSync(String url, Object tag) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .tag(tag).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String str = response.body().string();
                Logger.i("result:" + str);
                return str;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }
        }
        catch (SocketTimeoutException e) {
            // Only SocketTimeoutException and other IOExceptions are mapped in this method. There
            // is no separate ConnectTimeoutException branch and no catch-all.
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        }
    }


    /**
     * Tagged form post with the same encoding, logging and error mapping as postSync(url, params),
     * so it can be aborted with cancel(tag).
     */
    public static String postSync(String url, Map<String, String> params, Object tag) throws MyException {
        try {
            Logger.i("url:" + url);

            String unique = UserDao.getDiviceId();

            RequestBody body = getRequestBody(params);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(body).tag(tag).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String str = response.body().string();
                Logger.i("result:" + str);
                return str;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }
        }
        catch (MyException e) {
            throw e;
        }
        catch (ConnectTimeoutException e) {
            Logger.i("error:cte,408" + e.getClass().getSimpleName());
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            Logger.i("error:ste, 408" + e.getClass().getSimpleName());
            throw MyException.io(e, 408);
        } catch (IOException e) {
            Logger.i("error:io(e)" + e.getClass().getSimpleName());
            throw MyException.io(e);
        } catch (Exception e) {
            if (e instanceof MyException) {
                Logger.i("error:self");
                throw (MyException)e;
            }
            Logger.i("error:run");
            throw MyException.run(e);
        }
    }

    /**
     * Streams the file's raw bytes as an application/octet-stream body. The file is opened only
     * when the request body is written, so a missing file shows up as an IOException mapped by
     * io(e).
     */
    public static String postSyncFile(final String url, File file) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(RequestBody.create(MEDIA_TYPE_STREAM, file))
                    .build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (MyException e) {
            throw e;
        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Tagged form of postSyncFile, so a long upload can be aborted with cancel(tag).
     */
    public static String postSyncFile(final String url, File file, Object tag) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(RequestBody.create(MEDIA_TYPE_STREAM, file))
                    .tag(tag).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }
        }catch (MyException e) {
            throw e;
        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Uploads one file as a multipart form under the field name "img". The part type comes from
     * the file extension, e.g. photo.jpg is sent as image/jpeg.
     */
    public static String postSyncFileForm(final String url, File file) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            Logger.i("url:" + url);

            String mimeType = getMimeType(file);
            Logger.i("mimetype:" + mimeType);
            RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("img", file.getName(), fileBody)
                    .build();
            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .post(requestBody).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (MyException e) {
            throw e;
        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Builds a multipart form with an optional JSON part first, followed by every file under the
     * repeated field name "files".
     */
    public static String postSyncFilesForm(final String url, int type, Map<String, String> map, List<File> files) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            String json = GsonUtil.toJson(map);
            Logger.i("json:" + json);

            Logger.i("url:" + url);

            // The same boundary string is repeated in the explicit Content-Type header below. Both
            // copies must stay identical, because the server splits the body using the boundary
            // named in that header.
            MultipartBuilder multipartBuilder = new MultipartBuilder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
            multipartBuilder.type(MultipartBuilder.FORM);

            // type 0, 1 or 2 selects the form field name for the JSON. Any other value sends only
            // the files, so map is serialized but not sent.
            if (type == 0) {
                // Passing null as the file name makes this a plain form field, so its
                // Content-Disposition carries only the field name.
                multipartBuilder.addFormDataPart("createUserBbsDTO", null, RequestBody.create(contentTypeJson, json)); // 首先传json
            } else if (type == 1) {
                multipartBuilder.addFormDataPart("createUserTalkDTO", null, RequestBody.create(contentTypeJson, json)); // 首先传json
            } else if (type == 2) {
                multipartBuilder.addFormDataPart("doAssignmentDTO", null, RequestBody.create(contentTypeJson, json)); // 首先传json
            }

            // Every file is labelled image/png. If files is empty and type is not 0 to 2, the
            // builder has no parts and build() throws an IllegalStateException, which is mapped by
            // run(e).
            for (File file : files) {
                RequestBody mImageBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                multipartBuilder.addFormDataPart("files", file.getName(), mImageBody);//文件
            }

            RequestBody requestBody = multipartBuilder.build();

            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .addHeader("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                    .post(requestBody).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (MyException e) {
            throw e;
        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Uploads only the files, each labelled image/png under the field "files", using the same
     * fixed boundary. An empty list leaves the builder without parts, so build() throws and the
     * error is mapped by run(e).
     */
    public static String postSyncFilesFormAppraise(final String url, List<File> files) throws MyException {
        try {
            String unique = UserDao.getDiviceId();

            MultipartBuilder multipartBuilder = new MultipartBuilder("----WebKitFormBoundary7MA4YWxkTrZu0gW");
            multipartBuilder.type(MultipartBuilder.FORM);

            for (File file : files) {
                RequestBody mImageBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                multipartBuilder.addFormDataPart("files", file.getName(), mImageBody);//文件
            }

            RequestBody requestBody = multipartBuilder.build();

            Request request = new Request.Builder().url(url)
                    .addHeader("client-app", "htxq-yjs")
                    .addHeader("client-version", versionCode)
                    .addHeader("client-channel", channel)
                    .addHeader("client-platform", release)
                    .addHeader("client-terminal", model)
                    .addHeader("client-unique", unique)
                    .addHeader("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                    .post(requestBody).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (MyException e) {
            throw e;
        }catch (ConnectTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        } catch (Exception e) {
            throw MyException.run(e);
        }
    }

    /**
     * Sends each params entry as a text field, then each files entry as a file part. The key names
     * the field and the value is a local path, e.g. {"avatar":"dir/a.jpg"} sends field avatar with
     * file name a.jpg as image/jpeg.
     */
    public static String postSyncFileForm(final String url, Map<String, String> params, Map<String, String> files) throws MyException {
        try {
            Logger.i("url:" + url);

            MultipartBuilder requestBodyBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);

            for (Map.Entry<String, String> param : params.entrySet()) {
                Logger.i("param: key" + param.getKey() + " value:" + param.getValue());
                requestBodyBuilder.addFormDataPart(param.getKey(), param.getValue());
            }

            for (Map.Entry<String, String> file : files.entrySet()) {
                Logger.i("param: key" + file.getKey() + " value:" + file.getValue());

                // The path string becomes a File only so its name and bytes can be used. A missing
                // file surfaces as an IOException when the body is written.
                File pic = new File(file.getValue());
                RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(pic)), pic);
                requestBodyBuilder.addFormDataPart(file.getKey(), pic.getName(), fileBody);
            }

            RequestBody requestBody = requestBodyBuilder.build();

            // This request carries no client-* headers and no tag, so cancel(tag) cannot reach it.
            Request request = new Request.Builder().url(url)
                    .post(requestBody).build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i(":" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (MyException e) {
            throw e;
        }catch (IOException e) {
            Logger.i(": error " + e.getMessage(),e);
            throw MyException.io(e);
        } catch (Exception e) {
            Logger.i(": error " + e.getMessage(),e);
            // Unlike most methods, non-I/O exceptions here are also mapped through io(e) rather
            // than run(e).
            throw MyException.io(e);
        }

    }

    /**
     * Tagged multipart upload of one file under the field name "image", with no client-* headers.
     * Only SocketTimeoutException and other IOExceptions are mapped.
     */
    public static String postSyncFileForm(final String url, File file, Object tag) throws MyException {
        try {
            Logger.i("url:" + url);
            String mimeType = getMimeType(file);
            Logger.i("mimetype:" + mimeType);
            RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("image", file.getName(), fileBody)
                    .build();

            Request request = new Request.Builder().url(url)
                    .post(requestBody).tag(tag).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.i("result:" + result);
                return result;
            } else {
                Logger.i("response:" + response.code() + "  " + response.toString());
                throw MyException.http(response.code());
            }

        }catch (MyException e) {
            throw e;
        }catch (SocketTimeoutException e) {
            throw MyException.io(e, 408);
        } catch (IOException e) {
            throw MyException.io(e);
        }
    }

    /**
     * Adds each map entry to a FormEncodingBuilder in the map's iteration order.
     * FormEncodingBuilder percent-encodes names and values, and an empty map gives an empty body.
     */
    private static RequestBody getRequestBody(Map<String, String> params) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {

            formEncodingBuilder.add(entry.getKey(), entry.getValue());
        }
        return formEncodingBuilder.build();
    }

    /**
     * Aborts queued or running calls whose request carries tag. The blocked execute() then throws
     * an IOException, which those methods map through io(e). Requests built without a tag cannot
     * be cancelled this way.
     */
    public static void cancel(Object tag) {
        mOkHttpClient.cancel(tag);
    }

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz". A name with no dot, a name
     * whose only dot is at index 0 (such as ".nomedia"), or a name ending in a dot ("photo.")
     * gives "".
     */
    private static String getExtension(final File file) {
        String suffix = "";
        String name = file.getName();
        int idx = name.lastIndexOf(".");
        if (idx > 0) {
            suffix = name.substring(idx + 1);
        }
        return suffix;
    }

    /**
     * MimeTypeMap returns null when it does not know the extension, including an empty one, so
     * callers get null for a file such as "notes" with no extension.
     */
    public static String getMimeType(File file) {
        String extension = getExtension(file);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(extension);
        return mimeType;
    }

    /**
     * Returns true only when a ConnectivityManager exists and reports an active network that is
     * available. It returns false if either is missing, and logs when the manager itself cannot be
     * obtained.
     */
    public static boolean isNetworkOn() {
        boolean isOn = false;
        ConnectivityManager cm =
                (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (null != netInfo) {
                isOn = netInfo.isAvailable();
            }
        } else {
            Logger.e("未获得网络状态");
        }
        return isOn;
    }

    /**
     * Joins the fixed base address, the path c and the args with single slashes between them. For
     * example, c "user" with args "12" and "info" gives base + "/user/12/info", and c "/user/"
     * with no args gives base + "/user".
     */
    public static String buildUrl(String c, String... args) {
        StringBuilder sb = new StringBuilder();

        sb.append("http://app.shop.example/servlet");

        if (!c.startsWith("/")){
            sb.append("/");
        }
        sb.append(c);

        if (!c.endsWith("/")){
            sb.append("/");
        }

        // A slash goes between args but not after the last one. A trailing slash left by c when
        // args is empty is removed just below.
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]);
            if (i != args.length - 1) {
                sb.append("/");
            }
        }

        // Removes only one trailing slash, so an arg that itself ends in "/" still loses that one
        // character.
        if (sb.charAt(sb.length() - 1) == '/') {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Joins the entries as key=value pairs separated by "&", without URL-encoding. For example,
     * {a=1, b=2} gives "a=1&b=2" in the map's iteration order, and an empty map gives "".
     */
    public static String getParamString(Map<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            stringBuffer
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        // Drops the "&" added after the last pair. The length check keeps an empty map from
        // calling deleteCharAt on an empty buffer.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }
}
