/*
 * Base callback that subclasses override to react to server replies. onSuccess routes a result to
 * onResultNullOrEmptyList, onMsgSuccess or onMsgFailure, and onError turns a ReturnStatus into a
 * toast through onError2. When built with a Context, the callback creates a wait dialog that
 * onStart shows and onFinish dismisses. A failure carrying back code 100000 signs the IM client
 * out, clears the stored login data and opens the login and register screen.
 */
package com.telderex.life.net.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telderex.life.app.AppContext;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.DialogHelper;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 服务器统一调用接口，封装服务器返回时器错误返回的处理，以及显示进度框
 */
public class ApiCallBack2<T> implements ApiCallBack<T> {

    /**
     * No context is stored here, so onStart and onFinish never show or dismiss a dialog for this
     * instance.
     */
    public ApiCallBack2() {
    }

    /**
     * A successful result goes to onMsgSuccess only when isEntityNullOrEmptyList is false.
     * Otherwise the whole result goes to onResultNullOrEmptyList, so subclasses can tell an empty
     * reply from real data.
     */
    public void onSuccess2(ApiResult<T> result) {
        if (result.isEntityNullOrEmptyList()) {
            onResultNullOrEmptyList(result);
        } else {
            onMsgSuccess(result.getEntity());
        }
    }

    private void onSuccess2(ApiResult<T> result, String backCode) {
        if (result == null) {
            // A null result reaches the empty-result hook as null, so overrides of
            // onResultNullOrEmptyList must not dereference it.
            this.onResultNullOrEmptyList(result);
            return;
        }
        if (result.isSuccess()) {
            onSuccess2(result);
        } else {
            // The failure path receives both the server's error message and the back code supplied
            // by the caller of onSuccess.
            onMsgFailure(result.getErrMsg(), backCode);
        }
    }

    public void onResultNullOrEmptyList(ApiResult<T> result) {

    }

    public void onMsgSuccess(T result) {

    }

    public void onMsgFailure(String arg, String backCode) {
        // The equals calls run on the constants, so a null backCode is allowed and simply matches
        // nothing. Any code not in this list and not 100000 produces no reaction at all; for
        // example "123456" does nothing.
        if ("000001".equals(backCode)
                || "010000".equals(backCode)
                || "010001".equals(backCode)
                || "900000".equals(backCode)
                || "800000".equals(backCode)
                || "800000".equals(backCode)
                || "100001".equals(backCode)
                || "100002".equals(backCode)
                || "100003".equals(backCode)
                || "100005".equals(backCode)
                || "100004".equals(backCode)
         ) {
            // 100005 belongs to the list but is excluded here, so it is silently ignored, while
            // "010000" reaches onMsgFailure(arg) and is toasted.
            if(!"100005".equals(backCode))
                onMsgFailure(arg);
        }else if ("100000".equals(backCode)) {//失效TOKEN
            logoutIM();
            UserDao.cleaAllLogininfo();
            Intent i = new Intent(AppContext.getInstance(), LoginAndRegisterActivity.class);
            // The activity is started from the application context rather than an Activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(i);
        }
    }

    public void onMsgFailure(String arg) {
        // arg must be non-null because contains is called on it. Messages containing the marker
        // text are dropped without any toast.
        if (arg.contains("封推")) return;
        PopupUtil.toast(arg);
    }

    /**
     * The dialog is null when no context was given and again after onFinish has run.
     */
    Dialog dialog;

    public ApiCallBack2(Context context) {
        this(context, "");
    }

    public ApiCallBack2(Context context, String title) {
        if (context != null) {
            dialog = DialogHelper.getWaitDialog(context, title);
        }
        this. context = context;
    }

    Context context;
    /**
     * Statuses without a case, such as RETURN_DATA_NULL_OR_BLANK, are only logged and show no
     * toast.
     */
    public void onError2(ReturnStatus status) {
        Logger.i("Test", "ReturnStatus " + status);
        switch (status) {
            case NETWORK_NOTAVAILABLE:
                Toast.makeText(AppContext.getInstance(), "网络不可用！请检查网络连接！", Toast.LENGTH_SHORT).show();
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
            dialog.dismiss();
            // Clearing the field makes any later onStart do nothing, so one instance shows its
            // dialog at most once.
            dialog=null;
        }
    }

    @Override
    public void onSuccess(ApiResult<T> result,String backCode) {
        onSuccess2(result, backCode);
    }

    @Override
    public final void onError(ReturnStatus status) {
        onError2(status);
    }

    public void logoutIM(){
        // Only success is logged; progress and errors are ignored, and the caller goes on to clear
        // login data whatever the IM client reports.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                Logger.e("IM退出成功");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
