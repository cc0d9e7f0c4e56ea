/*
 * Follows the same background flow and exception-to-status mapping as AsyncTaskWrapper, but takes
 * no task parameters and runs onParseJson on the background thread, so onPostExecute only
 * dispatches a ready ApiResult. Callbacks run in the order onStart, onFinish, then onSuccess or
 * onError. onSuccess always receives an empty string as the code, because the reply's code is not
 * read here.
 */
package com.telderex.life.net.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telderex.life.app.MyException;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.util.Logger;

/**
 * 异步封装类 需要使用异步加载数据的都可以继承这个类，自带判断网络，数据解析，服务器错误等功能
 */
public abstract class AsyncTaskWrapper1 extends AsyncTask<Void, Integer, Object> {

    /**
     * Written by doInBackground and read by onPostExecute; a subclass in this package may set it
     * during onGetData, and SUCCESS then does not overwrite it.
     */
    ReturnStatus execStatus;
    final ApiCallBack callBack;

    public AsyncTaskWrapper1(ApiCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(Void... params) {

        // With the network off, onGetData is skipped and the task returns null.
        if (!OkHttpUtil.isNetworkOn()) {
            execStatus = ReturnStatus.NETWORK_NOTAVAILABLE;
            return null;
        }
        try {
            String json = onGetData();
            if (!TextUtils.isEmpty(json)) {
                Object ret;
                try {
                    // Parsing here keeps JSON work off the main thread; a throw from onParseJson
                    // becomes JSON_PARSE_ERROR unless a status was already set.
                    ret = onParseJson(json);
                    if (execStatus == null) {
                        execStatus = ReturnStatus.SUCCESS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = null;
                    if (execStatus == null) {
                        execStatus = ReturnStatus.JSON_PARSE_ERROR;
                    }
                }
                return ret;
            } else if (ReturnStatus.NETWORK_NOTAVAILABLE != execStatus) {
                execStatus = ReturnStatus.RETURN_DATA_NULL_OR_BLANK;
            }

        } catch (MyException ex) {
            Logger.i("Test", "asyncTask ex:" + ex.getType() + " code" + ex.getCode());
            // Types 1, 2 and 4 map to CONNECT_ERROR; types 3 and 6 split on HTTP 404, 408 and 500
            // and differ only in their fallback, REQUEST_ERROR_OTHER versus DATA_ERROR; unlisted
            // types leave execStatus unchanged.
            switch (ex.getType()) {
                case 1:
                    execStatus = ReturnStatus.CONNECT_ERROR;
                    break;
                case 2:
                    execStatus = ReturnStatus.CONNECT_ERROR;
                    break;
                case 3:
                    if (ex.getCode() == 404) {
                        execStatus = ReturnStatus.SERVICE_ERROE_404;
                    } else if (ex.getCode() == 408) {
                        execStatus = ReturnStatus.REQUEST_TIME_OUT_408;
                    } else if (ex.getCode() == 500) {
                        execStatus = ReturnStatus.SERVICE_ERROE_500;
                    } else {
                        execStatus = ReturnStatus.REQUEST_ERROR_OTHER;
                    }
                    break;
                case 4:
                    execStatus = ReturnStatus.CONNECT_ERROR;
                    break;
                case 6:
                    if (ex.getCode() == 404) {
                        execStatus = ReturnStatus.SERVICE_ERROE_404;
                    } else if (ex.getCode() == 408) {
                        execStatus = ReturnStatus.REQUEST_TIME_OUT_408;
                    } else if (ex.getCode() == 500) {
                        execStatus = ReturnStatus.SERVICE_ERROE_500;
                    } else {
                        execStatus = ReturnStatus.DATA_ERROR;
                    }

                    break;
                case 7:
                    execStatus = ReturnStatus.REQUEST_ERROR_OTHER;
                    break;
                case 8:
                    execStatus = ReturnStatus.JSON_PARSE_ERROR;
                    break;
                case 9:
                    execStatus = ReturnStatus.FILENOTFOUND;
                    break;
                default:
                    break;
            }
        }
        // Reached after a MyException or an empty reply, so result is null in both cases.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        if (callBack == null) {
            return;
        }
        callBack.onFinish();
        switch (execStatus) {
            case SUCCESS:
                // The cast holds because SUCCESS is only set after onParseJson returned, and that
                // return is what arrives here as result.
                callBack.onSuccess((ApiResult) result,"");
                break;
            // There is no break, so a non-null result gets onSuccess and then onError as well.
            case NETWORK_NOTAVAILABLE:
                if (result != null) {
                    callBack.onSuccess((ApiResult) result,"");
                }
            case RETURN_DATA_NULL_OR_BLANK:
            case JSON_PARSE_ERROR:
            case SERVICE_ERROE_404:
            case REQUEST_TIME_OUT_408:
            case SERVICE_ERROE_500:
            case CONNECT_ERROR:
                callBack.onError(execStatus);
                break;
            default:
                callBack.onError(execStatus);
                break;
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground; with a null callback nothing is notified.
        if (callBack != null) {
            callBack.onStart();
        }

    }

    /**
     * @return result json string
     * @throws MyException
     */
    public abstract String onGetData() throws MyException;

    /**
     * @param result json
     * @return ApiResult
     * @throws Exception
     */
    public abstract ApiResult onParseJson(String result) throws Exception;

}
