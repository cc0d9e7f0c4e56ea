/*
 * Sends HTTP and HTTPS GET and POST requests on a scheduled thread pool and reports each outcome
 * to an HttpResponse listener. GET requests first merge the public parameters from publicParamTool
 * with the caller's map into a final URL through httpParamsTool. POST requests send the given URL
 * and body unchanged. Each instance also schedules a repeating task that queries an NTP server and
 * stores the local-minus-server clock offset in a static field shared by all instances. refreshSts
 * swaps both parameter helpers, and release shuts the pool down, after which new requests are
 * silently dropped.
 */
package com.alivc.net;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求管理类
 *
 */
public class AlivcNetManager {
    public static String STATUS_CODE = "StatusCode";
    public static String ERROR_STR = "ResponseStr";
    /**
     * Used as both the connect timeout and the read timeout in milliseconds, so one request can
     * wait about 10 s to connect and then up to 10 s for each read.
     */
    private static final int CONNECTION_TIMEOUT = 10000;
    /**
     * Core thread count of the pool that runs the requests, the listener callbacks and the
     * clock-offset task.
     */
    private static final int THREAD_POOL_DEFAULT_SIZE = 10;
    /**
     * Status passed to onSendFail when there is no HTTP status to report, such as a rejected URL
     * type or an exception.
     */
    private static final int HTTP_UNKNOWN_ERROR = -1;

    private AlivcPublicParams publicParamTool = null;
    private HttpParamsUtil httpParamsTool = null;
    /**
     * Null after release(); every request path checks it and does nothing, or calls the listener
     * directly, when it is null.
     */
    private ScheduledExecutorService mExecutorService = null;

    /**
     * Timeout for each NTP attempt. With three attempts, one run of mServerTimeTask can block a
     * pool thread for roughly 3 s.
     */
    private static final int NTP_TIME_OUT_MILLISECOND = 1000;
    /**
     * Static, so every instance's timer writes the same value. It is local time minus server time:
     * a local clock of 1000500 ms against a server time of 1000000 ms gives 500.
     */
    protected static long mServerDiffTime = 0;//本机与服务器更新的时间差
    /**
     * Static and read on every doHttpGet call, so changing it affects all instances at once. Only
     * the plain HTTP GET path looks at it.
     */
    private static boolean sDailyMode = false;//是否为日常环境

    /**
     * Makes up to three attempts per run and stops at the first positive time. If all three fail,
     * the previous offset is left in place.
     */
    private Runnable mServerTimeTask = new Runnable() {
        @Override
        public void run() {
            long time;
            int index = 0;
            while (index < 3) {
                time = getTimeFromNtpServer("time.pool.aliyun.com");
                if (time > 0) {
                    // The offset is taken after the NTP call returns, so the time spent on the
                    // request itself is included in the difference.
                    mServerDiffTime = System.currentTimeMillis() - time;
                    break;
                }
                index++;
            }
        }
    };

    private static String TAG = AlivcNetManager.class.getSimpleName();

    /**
     * 日志开关.打开后，所有关键的网络请求记录将会输出到Logcat中。
     */
    public static void setLogEnable(boolean enableLog) {
        if (enableLog) {
            LogUtil.enalbeDebug();
        } else {
            LogUtil.disableDebug();
        }
    }

    /**
     * 公共参数修改接口，慎用。
     */
    public void setSpecifiedVersion(String version) {
        publicParamTool.setSpecifiedVersion(version);
    }

    /**
     * 设置日常环境模式
     *
     * @param isDailyMode 是否为日常环境
     */
    public static void setDailyMode(boolean isDailyMode) {
        // Takes effect on the next doHttpGet of any instance, because the flag is static.
        sDailyMode = isDailyMode;
    }

    /**
     * HTTP 响应监听器.
     */
    public interface HttpResponse {
        /**
         * 响应成功时的返回
         */
        void onSendSucResponse(String response);

        /**
         * 响应失败时的返回
         */
        void onSendFail(int statusCode, String errorMessage);
    }

    /**
     * 构造方法.
     */
    public AlivcNetManager() throws IllegalArgumentException {
        // Built without an access key, and HttpParamsUtil gets a null secret, so requests that
        // need a signing secret cannot use this constructor.
        publicParamTool = new AlivcPublicParams(null);
        httpParamsTool = new HttpParamsUtil(null);
        mExecutorService = new ScheduledThreadPoolExecutor(THREAD_POOL_DEFAULT_SIZE);
        // The first offset query runs immediately, then one runs every 5000 ms until release()
        // shuts the pool down.
        mExecutorService.scheduleAtFixedRate(mServerTimeTask, 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * 构造方法. 有些请求需要AccessKeySecret作为参数之一，所以在实例化该类时需要传入正确的AccessKeySecret.
     *
     * @param accessKeySecret 密钥
     */
    public AlivcNetManager(String accessKeySecret) throws IllegalArgumentException {
        // Only null is rejected; an empty secret passes this check.
        if (accessKeySecret == null) {
            throw new IllegalArgumentException("Illegal secretKey");
        }

        publicParamTool = new AlivcPublicParams(null);
        httpParamsTool = new HttpParamsUtil(accessKeySecret);
        mExecutorService = new ScheduledThreadPoolExecutor(THREAD_POOL_DEFAULT_SIZE);
        mExecutorService.scheduleAtFixedRate(mServerTimeTask, 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * 构造方法.
     *
     * @param ak accessKeyId
     * @param sk accessKeySecret
     */
    public AlivcNetManager(String ak, String sk) throws IllegalArgumentException {
        if (ak == null || sk == null) {
            throw new IllegalArgumentException("Illegal sts");
        }
        // The access key id goes into the public parameters and the secret goes into the URL
        // builder.
        publicParamTool = new AlivcPublicParams(ak);
        httpParamsTool = new HttpParamsUtil(sk);
        mExecutorService = new ScheduledThreadPoolExecutor(THREAD_POOL_DEFAULT_SIZE);
        mExecutorService.scheduleAtFixedRate(mServerTimeTask, 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * 构造方法. Sts失效后,通过refreshSts()刷新Sts使用.
     *
     * @param ak    accessKeyId
     * @param sk    accessKeySecret
     * @param token sessionToken
     */
    public AlivcNetManager(String ak, String sk, String token, String region) throws IllegalArgumentException {
        // The pool is started before refreshSts validates the keys, and the two parameter helpers
        // are set only by refreshSts. This means ak, sk and token must be non-null.
        mExecutorService = new ScheduledThreadPoolExecutor(THREAD_POOL_DEFAULT_SIZE);
        mExecutorService.scheduleAtFixedRate(mServerTimeTask, 0, 5000, TimeUnit.MILLISECONDS);
        refreshSts(ak, sk, token, region);
    }

    /**
     * 使用HttpURLConnection实现Get请求. 调用方法后，请求将会在线程池中执行网络请求，非阻塞.
     *
     * @param serverUrl    URL域名地址
     * @param map          key-value形式，key为参数字段，value为参数值
     * @param httpResponse 请求响应监听器
     */
    public void httpRequestGet(final String serverUrl, Map<String, String> map, final HttpResponse httpResponse) {

        // The URL is built on the caller's thread from the helpers current at call time, so a
        // later refreshSts does not change requests already queued.
        Map<String, String> initParam = publicParamTool.getParams();
        final String urlAddr = httpParamsTool.getFinalUrl(serverUrl, "GET", initParam, map);
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (serverUrl.startsWith("https://")) {
                        doHttpsGet(urlAddr, httpResponse);
                    } else if (serverUrl.startsWith("http://")) {
                        doHttpGet(urlAddr, httpResponse);
                    }
                }
            });
        }
    }

    /**
     * 使用HttpURLConnection实现Post请求
     *
     * @param serverUrl    URL域名地址
     * @param jsonData     post请求中带有的json字符串
     * @param httpResponse 请求响应监听器
     */
    public void httpRequestPost(final String serverUrl, final String jsonData, final HttpResponse httpResponse) {
        // Unlike GET, no public parameters are added: the URL and JSON body are sent exactly as
        // given.
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (serverUrl.startsWith("https://")) {
                        doHttpsPost(serverUrl, jsonData, httpResponse);
                    } else if (serverUrl.startsWith("http://")) {
                        doHttpPost(serverUrl, jsonData, httpResponse);
                    }
                }
            });
        }
    }

    /**
     * 刷新Sts
     *
     * @param ak    accessKeyId
     * @param sk    SecretAccessKey
     * @param token sessionToken
     */
    public void refreshSts(String ak, String sk, String token, String region) throws IllegalArgumentException {
        // region is not checked and is passed to AlivcPublicParams as it is.
        if (ak == null || sk == null || token == null) {
            throw new IllegalArgumentException("Illegal sts");
        }
        // Both helpers are replaced together, so requests built after this call use the new key
        // id, token and secret consistently.
        publicParamTool = new AlivcPublicParams(ak, token, region);
        httpParamsTool = new HttpParamsUtil(sk);
    }

    //HttpUrlConnection检索网络资源
    private void doHttpGet(String reqUrlStr, final HttpResponse httpResponse) {
        LogUtil.d(TAG, "Http Get : " + reqUrlStr);
        InputStream is = null;
        BufferedReader br = null;
        HttpURLConnection urlConnection = null;
        InputStreamReader isr = null;
        if (sDailyMode) {
            // The JDK normally refuses to let callers set restricted headers such as Host. This
            // property lifts that restriction so the Host override below can work.
            System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        }
        try {
            URL url = new URL(reqUrlStr);
            // Rejects URLs whose connection is not HTTP, such as file URLs, before any request
            // settings are applied.
            if (!(url.openConnection() instanceof HttpURLConnection) && httpResponse != null) {
                httpResponse.onSendFail(HTTP_UNKNOWN_ERROR, "illegal url");
                return;
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            if (sDailyMode) {
                // In daily mode, a request to either of two fixed hosts gets an explicit Host
                // header with the matching service domain.
                if (reqUrlStr.contains("100.67.64.48")) {
                    urlConnection.setRequestProperty("Host", "vod.cn-hangzhou.aliyuncs.com");
                } else if (reqUrlStr.contains("203.0.113.10")) {
                    urlConnection.setRequestProperty("Host", "live.aliyuncs.com");
                }
            }
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConnection.setReadTimeout(CONNECTION_TIMEOUT);
            urlConnection.connect();

            StringBuilder sb = new StringBuilder();
            // Blocks until the status line arrives, and throws on a connect or read timeout, which
            // goes to the catch block.
            final int statusCode = urlConnection.getResponseCode();

            // Only exactly 200 counts as success. Other 2xx codes, such as 204, are reported
            // through onSendFail with that code.
            if (statusCode == 200) {
                is = urlConnection.getInputStream();
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String temp;
                // readLine drops line terminators, so a body of "a\nb" reaches the listener as
                // "ab".
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                LogUtil.d(TAG, "Http Get Success: " + sb.toString());
                final StringBuilder finalSb = sb;
                // Posting the callback as its own pool task keeps the listener's work off the
                // request thread. If the pool is gone, the listener is called inline instead.
                if (mExecutorService != null && httpResponse != null) {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            httpResponse.onSendSucResponse(finalSb.toString());
                        }
                    });
                } else if (httpResponse != null) {
                    httpResponse.onSendSucResponse(sb.toString());
                }
            } else {
                is = urlConnection.getErrorStream();
                // getErrorStream can return null when the server sent no error body. An empty
                // stream keeps the read loop uniform, and the listener receives "".
                if (is == null) {
                    is = new ByteArrayInputStream(new byte[0]);
                }
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                LogUtil.d(TAG, "Http Get failed: " + sb.toString());
                final StringBuilder finalSb = sb;
                if (mExecutorService != null && httpResponse != null) {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            httpResponse.onSendFail(statusCode, finalSb.toString());
                        }
                    });
                } else if (httpResponse != null) {
                    httpResponse.onSendFail(statusCode, sb.toString());
                }
            }

        } catch (final Exception e) {
            // The listener gets -1 and the exception's message, which can be null for some
            // exception types.
            LogUtil.d(TAG, "Http Get exception: " + e.getMessage());
            if (mExecutorService != null && httpResponse != null) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpResponse.onSendFail(HTTP_UNKNOWN_ERROR, e.getMessage());
                    }
                });
            } else if (httpResponse != null) {
                httpResponse.onSendFail(HTTP_UNKNOWN_ERROR, e.getMessage());
            }
        } finally {
            // Each close is guarded separately so that a failure in one still lets the others and
            // disconnect run.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    //HttpsUrlConnection检索网络资源
    private void doHttpsGet(String reqUrlStr, final HttpResponse httpResponse) {
        LogUtil.d(TAG, "Https Get : " + reqUrlStr);
        InputStream is = null;
        BufferedReader br = null;
        HttpsURLConnection urlConnection = null;
        InputStreamReader isr = null;
        try {
            URL url = new URL(reqUrlStr);
            // A URL that opens a non-HTTPS connection is reported only when both a listener and
            // the pool exist.
            if (!(url.openConnection() instanceof HttpsURLConnection)
                    && httpResponse != null && mExecutorService != null) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpResponse.onSendFail(HTTP_UNKNOWN_ERROR, "url illegal !");
                    }
                });
                return;
            }
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConnection.setReadTimeout(CONNECTION_TIMEOUT);
            urlConnection.connect();

            StringBuilder sb = new StringBuilder();
            final int statusCode = urlConnection.getResponseCode();

            // As in doHttpGet, only status 200 goes to onSendSucResponse. Any other code reaches
            // onSendFail together with the error body.
            if (statusCode == 200) {
                is = urlConnection.getInputStream();
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                LogUtil.d(TAG, "Https Get Success: " + sb.toString());
                final StringBuilder finalSb = sb;
                if (mExecutorService != null && httpResponse != null) {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            httpResponse.onSendSucResponse(finalSb.toString());
                        }
                    });
                } else if (httpResponse != null) {
                    httpResponse.onSendSucResponse(sb.toString());
                }

            } else {

                is = urlConnection.getErrorStream();
                if (is == null) {
                    is = new ByteArrayInputStream(new byte[0]);
                }
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                LogUtil.d(TAG, "Https Get failed: " + sb.toString());
                final StringBuilder finalSb = sb;
                if (mExecutorService != null && httpResponse != null) {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            httpResponse.onSendFail(statusCode, finalSb.toString());
                        }
                    });
                } else if (httpResponse != null) {
                    httpResponse.onSendFail(statusCode, sb.toString());
                }
            }

        } catch (final Exception e) {
            LogUtil.d(TAG, "Https Get exception: " + e.getMessage());
            if (mExecutorService != null && httpResponse != null) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpResponse.onSendFail(HTTP_UNKNOWN_ERROR, e.getMessage());
                    }
                });
            } else if (httpResponse != null) {
                httpResponse.onSendFail(HTTP_UNKNOWN_ERROR, e.getMessage());
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    //HttpUrlConnection实现Post请求
    private static void doHttpPost(String urlStr, String data, HttpResponse respListener) {
        InputStream is = null;
        BufferedReader br = null;
        HttpURLConnection urlConnection = null;
        InputStreamReader isr = null;
        try {
            URL url = new URL(urlStr);
            if (!(url.openConnection() instanceof HttpURLConnection) && respListener != null) {
                respListener.onSendFail(HTTP_UNKNOWN_ERROR, "illegal url");
                return;
            }
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConnection.setReadTimeout(CONNECTION_TIMEOUT);
            // setDoOutput must be called before getOutputStream, or the connection refuses to
            // provide a request body stream.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            OutputStream outputStream = urlConnection.getOutputStream();
            // getOutputStream already opens the connection, so the explicit connect() after it has
            // no further effect. getBytes uses the platform default charset, so non-ASCII JSON is
            // encoded according to the device setting. A null data throws here and is reported as
            // -1.
            outputStream.write(data.getBytes());
            urlConnection.connect();
            // Reading the status finishes sending the body and waits for the reply, so this line
            // raises any timeout.
            int statusCode = urlConnection.getResponseCode();
            if (statusCode == 200) {
                is = urlConnection.getInputStream();
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                if (respListener != null) {
                    respListener.onSendSucResponse(sb.toString());
                }
            } else {
                is = urlConnection.getErrorStream();
                if (is == null) {
                    is = new ByteArrayInputStream(new byte[0]);
                }
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                LogUtil.d(TAG, "Http Get failed: " + sb.toString());
                if (respListener != null) {
                    respListener.onSendFail(statusCode, sb.toString());
                }
            }

        } catch (Exception e) {
            LogUtil.d(TAG, "Http post exception: " + e.getMessage());
            if (respListener != null) {
                respListener.onSendFail(HTTP_UNKNOWN_ERROR, e.getMessage());
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    //HttpsUrlConnection实现Post请求
    private static void doHttpsPost(String urlStr, String data, HttpResponse respListener) {
        InputStream is = null;
        BufferedReader br = null;
        HttpsURLConnection urlConnection = null;
        InputStreamReader isr = null;
        try {
            URL url = new URL(urlStr);
            if (!(url.openConnection() instanceof HttpsURLConnection) && respListener != null) {
                respListener.onSendFail(HTTP_UNKNOWN_ERROR, "illegal url");
                return;
            }
            urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConnection.setReadTimeout(CONNECTION_TIMEOUT);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(data.getBytes());
            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();
            if (statusCode == 200) {
                is = urlConnection.getInputStream();
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                if (respListener != null) {
                    respListener.onSendSucResponse(sb.toString());
                }
            } else {
                is = urlConnection.getErrorStream();
                if (is == null) {
                    is = new ByteArrayInputStream(new byte[0]);
                }
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                if (respListener != null) {
                    respListener.onSendFail(statusCode, sb.toString());
                }
            }

        } catch (Exception e) {
            // The log text reads "Http" for this HTTPS path as well, so log lines alone do not
            // tell the two POST paths apart.
            LogUtil.d(TAG, "Http post exception: " + e.getMessage());
            if (respListener != null) {
                respListener.onSendFail(HTTP_UNKNOWN_ERROR, e.getMessage());
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Stops the pool and the repeating clock-offset task for this instance. Afterwards,
     * httpRequestGet and httpRequestPost find a null pool and return without calling the listener.
     */
    public void release() {
        if (mExecutorService != null) {
            try {
                // shutdown() lets tasks already queued finish but accepts no new ones.
                mExecutorService.shutdown();
            } catch (Exception e) {
            }
        }

        mExecutorService = null;
    }

    /**
     * 从网络源查询时间
     *
     * @param netSource NTP服务器地址
     * @return 服务器时间，失败时返回-1
     */
    private long getTimeFromNtpServer(String netSource) {
        // A new client is created on every attempt, so no state carries over between tries.
        AlivcSntpClient client = new AlivcSntpClient();
        // requestTime returns false on failure or when the 1000 ms timeout passes. The method then
        // returns -1, which the timer task treats as a failed attempt.
        if (client.requestTime(netSource, NTP_TIME_OUT_MILLISECOND)) {
            return client.getNtpTime();
        }
        return -1;
    }
}
