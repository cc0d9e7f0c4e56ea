/*
 * Callback base for replies already parsed into a KuaidiInfo, implementing ApiCallBack1 rather
 * than ApiCallBack. onSuccess passes the object to onSuccess2, which calls the overridable
 * onMsgSuccess only when the status is "200" and otherwise shows a toast. onError maps a
 * ReturnStatus to a toast through onError2. A Context given to the constructor creates a wait
 * dialog that onStart shows and onFinish dismisses once.
 */
package com.telderex.life.net.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.telderex.life.app.AppContext;
import com.telderex.life.bean.KuaidiInfo;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.ui.dialog.DialogHelper;
import com.telderex.life.util.Logger;

/**
 * 服务器统一调用接口，封装服务器返回时器错误返回的处理，以及显示进度框
 */
public class ApiCallBack3<T> implements ApiCallBack1<T> {

    public ApiCallBack3() {
    }

    public void onSuccess2(KuaidiInfo result) {
        // result and its status field must be non-null. The comparison is exact text, so "200"
        // reaches onMsgSuccess while "201" or " 200" shows the failure toast.
        if (result.status.equals("200")) {
            onMsgSuccess(result);
        } else {
            Toast.makeText(AppContext.getInstance(), "链接失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onMsgSuccess(KuaidiInfo result) {

    }

    public void onResultNullOrEmptyList(ApiResult<T> result) {

    }

    public void onMsgFailure(String arg) {
        // The order of checks matters: a message containing both the failure text and the marker
        // text gets the generic network toast, and only marker-only messages are dropped silently.
        if(arg.contains("失败")){
            Toast.makeText(AppContext.getInstance(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }else if (arg.contains("封推")) return;
        else {
            Toast.makeText(AppContext.getInstance(), arg, Toast.LENGTH_SHORT).show();
        }
    }

    Dialog dialog;

    public ApiCallBack3(Context context) {
        this(context, "");
    }

    public ApiCallBack3(Context context, String title) {
        if (context != null) {
            dialog = DialogHelper.getWaitDialog(context, title);
        }
        this. context = context;
    }

    Context context;
    public void onError2(ReturnStatus status) {
        Logger.i("Test", "ReturnStatus " + status);
        switch (status) {
            case NETWORK_NOTAVAILABLE:
                Toast.makeText(AppContext.getInstance(), "网络不可用！请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            // Statuses without a case here are only logged and show no toast.
            case RETURN_DATA_NULL_OR_BLANK:
                Toast.makeText(AppContext.getInstance(), "返回数据为空！", Toast.LENGTH_SHORT).show();
                break;
            case JSON_PARSE_ERROR:
                Toast.makeText(AppContext.getInstance(), "返回数据解析错误！", Toast.LENGTH_SHORT).show();
                break;
            case CONNECT_ERROR:
                Toast.makeText(AppContext.getInstance(), "连接服务器失败！请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_TIME_OUT_408:
                Toast.makeText(AppContext.getInstance(), "请求超时！请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
            case SERVICE_ERROE_500:
                Toast.makeText(AppContext.getInstance(), "服务异常", Toast.LENGTH_SHORT).show();
                break;
            case DATA_ERROR:
                Toast.makeText(AppContext.getInstance(), "返回数据错误", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onStart() {
        if(context != null&&dialog!=null){
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if(context != null&&dialog!=null){
            // Setting the field to null afterwards turns later onStart calls into no-ops, so each
            // instance shows its dialog at most once.
            dialog.dismiss();
            dialog=null;
        }
    }

    @Override
    public void onSuccess(KuaidiInfo result) {
        onSuccess2(result);
    }

    @Override
    public final void onError(ReturnStatus status) {
        onError2(status);
    }
}
