/*
 * Runs a subclass's onGetData off the main thread and reports the outcome to an ApiCallBack on the
 * main thread: onStart before the work, then onFinish, then onSuccess or onError. doInBackground
 * only records a ReturnStatus in execStatus and hands the raw JSON string on; onPostExecute then
 * calls the subclass's onParseJson and also reads the reply's code, passing both to onSuccess.
 * execStatus is written in the background step and read in the post step, relying on AsyncTask
 * running them in that order.
 */
package com.telderex.life.net.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.telderex.life.app.MyException;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;

/**
 * 异步封装类 需要使用异步加载数据的都可以继承这个类，自带判断网络，数据解析，服务器错误等功能
 */
public abstract class AsyncTaskWrapper<T> extends AsyncTask<Object, Integer, Object> {

    /**
     * Null until a step sets it; package-visible, so a subclass in this package can preset it
     * during onGetData.
     */
    ReturnStatus execStatus;
    final ApiCallBack<T> callBack;

    public AsyncTaskWrapper(ApiCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(Object... params) {

        // Checked before any request, so onGetData is not called when the network is off.
        if (!OkHttpUtil.isNetworkOn()) {
            execStatus = ReturnStatus.NETWORK_NOTAVAILABLE;
            return null;
        }
        try {
            String json = onGetData();
            if (!TextUtils.isEmpty(json)) {
                Object ret;
                try {
                    // The string is returned unparsed; parsing happens later in onPostExecute.
                    ret = json;
                    // SUCCESS is only filled in when nothing set a status during onGetData, so a
                    // preset status wins.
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
            // Maps the exception type to a status: 1, 2 and 4 give CONNECT_ERROR; 3 and 6 split on
            // HTTP 404, 408 and 500, so type 3 with 503 gives REQUEST_ERROR_OTHER while type 6
            // with 503 gives DATA_ERROR; types not listed leave execStatus as it was.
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
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        if (callBack == null) {
            return;
        }
        ApiResult mResult = null;
        String code = null;
        try {
            // Both parses run on the same string; a failure in either skips the code lookup and
            // marks the task JSON_PARSE_ERROR if no status or only SUCCESS was set yet.
            mResult = onParseJson((String) result);
            Msg msg = GsonUtil.fromJson(
                    (String) result, Msg.class);
            code = msg.getCode();
            // A reply with no code and a false status flag gets "000001", so onSuccess receives a
            // non-null code for that case.
            if (code == null && !msg.isStatus()) {
                code = "000001";
            }
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));


            // A status from an earlier failure is kept; only an unset or SUCCESS status becomes
            // JSON_PARSE_ERROR.
            if (execStatus == null || execStatus == ReturnStatus.SUCCESS) {
                execStatus = ReturnStatus.JSON_PARSE_ERROR;
            }
        }
        // onFinish runs before the switch, so it precedes both the success and the error callback.
        callBack.onFinish();
        switch (execStatus) {
            case SUCCESS:
                callBack.onSuccess(mResult, code);
                break;
            // There is no break here: after the optional onSuccess the case falls through, so
            // onError is also called with NETWORK_NOTAVAILABLE.
            case NETWORK_NOTAVAILABLE:
                if (mResult != null) {
                    callBack.onSuccess(mResult, code);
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
        // Runs on the main thread before doInBackground; a null callback skips every notification.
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
