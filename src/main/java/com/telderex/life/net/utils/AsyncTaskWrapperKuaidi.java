/*
 * Follows the same background flow and status mapping as AsyncTaskWrapper1, but the parsed value
 * is a KuaidiInfo and goes to an ApiCallBack1, whose onSuccess takes only that object and no code.
 * onParseJson runs on the background thread, and onPostExecute casts its return and dispatches it.
 * Callbacks run in the order onStart, onFinish, then onSuccess or onError.
 */
package com.telderex.life.net.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telderex.life.app.MyException;
import com.telderex.life.bean.KuaidiInfo;
import com.telderex.life.net.callback.ApiCallBack1;
import com.telderex.life.util.Logger;

/**
 * 异步封装类 需要使用异步加载数据的都可以继承这个类，自带判断网络，数据解析，服务器错误等功能
 */
public abstract class AsyncTaskWrapperKuaidi extends AsyncTask<Void, Integer, Object> {

    /**
     * Shared between doInBackground and onPostExecute; null until set, and a value set inside
     * onGetData survives because SUCCESS is only assigned while it is still null.
     */
    ReturnStatus execStatus;
    final ApiCallBack1 callBack;

    public AsyncTaskWrapperKuaidi(ApiCallBack1 callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(Void... params) {

        // With the network off, onGetData is skipped and null is returned.
        if (!OkHttpUtil.isNetworkOn()) {
            execStatus = ReturnStatus.NETWORK_NOTAVAILABLE;
            return null;
        }
        try {
            String json = onGetData();
            if (!TextUtils.isEmpty(json)) {
                Object ret;
                try {
                    // A throw here leads to a null result and JSON_PARSE_ERROR, unless a status
                    // was already set.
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
                // A null or empty reply counts as RETURN_DATA_NULL_OR_BLANK, unless the
                // network-off status is already there.
                execStatus = ReturnStatus.RETURN_DATA_NULL_OR_BLANK;
            }

        } catch (MyException ex) {
            Logger.i("Test", "asyncTask ex:" + ex.getType() + " code" + ex.getCode());
            // Types 1, 2 and 4 give CONNECT_ERROR; for types 3 and 6, codes 404, 408 and 500 give
            // their own statuses, and any other code gives REQUEST_ERROR_OTHER for type 3 and
            // DATA_ERROR for type 6.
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
        // Reached after a MyException or an empty reply, so the post step then gets a null result.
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
                // The cast holds because SUCCESS is only set after onParseJson returned a
                // KuaidiInfo.
                callBack.onSuccess((KuaidiInfo) result);
                break;
            // There is no break, so a non-null result is reported through onSuccess and then
            // through onError too.
            case NETWORK_NOTAVAILABLE:
                if (result != null) {
                    callBack.onSuccess((KuaidiInfo) result);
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
        // Called on the main thread before the background work begins.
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
     * @return KuaidiInfo
     * @throws Exception
     */
    public abstract KuaidiInfo onParseJson(String result) throws Exception;

}
