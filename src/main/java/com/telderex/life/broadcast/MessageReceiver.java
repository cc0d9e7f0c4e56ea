/*
 * Handles the push SDK's callbacks. Pass-through messages go to onTextMessage, which parses the
 * custom JSON into an XGBean and, when it asks for logout, clears stored login data and starts
 * ReLoginActivity, using the push time saved in shared preferences to ignore pushes arriving too
 * soon after the previous one. The other callbacks only log the outcome by error code, and the
 * notification click callback also shows a toast and logs a "key" value from its custom content.
 */
package com.telderex.life.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.telderex.life.mainbean.XGBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.ReLoginActivity;
import com.telderex.life.ui.dialog.ReLoginDialog;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送的广播接收者，收到下线消息时清除登录信息并打开重新登录页面。
 */
public class MessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "TPushReceiver";
    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    private ReLoginDialog reLoginDialog;//游客登录提示框
    private LocalBroadcastManager localBroadcastManager = null;//本地广播管理者

    // 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // Without both context and message the result is dropped without logging.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
    }

    // 消息透传的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Logger.e("收到消息:" + message.toString());
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips all handling, including the timestamp save below, so
        // the stored time stays at the last handled push.
        if (customContent != null && customContent.length() != 0) {
            try {
                XGBean xgBean = GsonUtil.fromJson(customContent, new TypeToken<XGBean>() {
                });
                // The saved value is the time field of the previous push, written as a decimal
                // string at the end of this block.
                String lastTime = SharePreUtil.getString("XGLastTIME");//最后一次时间
                boolean loginOut = xgBean.loginOut;
                String pushType = xgBean.pushType;
                long currentTime = xgBean.time;
                String timeStr = TimeUtils.getTime(currentTime, TimeUtils.DATE);
                // No saved time means this is the first push seen: a logout request is acted on at
                // once, with no interval check.
                if (!StringUtils.isNotBlank(lastTime)) {
                    if (loginOut) {
                        // Clears stored login data before opening the relogin screen; the push
                        // time formatted as a date goes along as the "date" extra.
                        UserDao.cleaAllLogininfo();
                        Intent intent3 = new Intent(context, ReLoginActivity.class);
                        intent3.putExtra("date", timeStr);
                        // A receiver's context is not an activity, so Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start one from it.
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                    }
                } else { //不为空
                    // 与上一次推送间隔超过3秒才处理
                    long l = currentTime - Long.parseLong(lastTime);
                    // Example: saved 1000000 and new time 1002500 give 2500, not above 3000, so
                    // the logout is skipped; a new time earlier than the saved one gives a
                    // negative gap and is skipped too.
                    if (l > 3000) {
                        if (loginOut) {
                            UserDao.cleaAllLogininfo();
                            Intent intent2 = new Intent(context, ReLoginActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("date", timeStr);
                            context.startActivity(intent2);
                        }
                    }
                }
                // Saved even when the push was skipped, so a run of pushes each less than 3000
                // after the previous keeps being ignored; an exception above skips this save.
                SharePreUtil.put("XGLastTIME", String.valueOf(currentTime));
            } catch (Exception e) {
                Logger.e(Log.getStackTraceString(e));
            }

        }
    }

    // 通知点击回调  actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 marks a click and 2 a cleared notification; any other type leaves the log
        // text empty.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // The toast shows for every action type, not only for clicks.
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(), Toast.LENGTH_SHORT).show();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // Only a non-null "key" entry is logged; malformed JSON prints the stack trace and
                // skips it.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
    }

    // 反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Same pattern as the other result callbacks: code 0 logs success, anything else logs the
        // code.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
    }

    // 设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
    }

    // 删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
    }
}
