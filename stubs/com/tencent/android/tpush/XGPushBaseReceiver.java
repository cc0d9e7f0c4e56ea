// Stand-in for the Tencent XG push SDK (not served): a receiver that turns the push broadcasts into
// the callbacks below. ACTION_PUSH_MESSAGE carries a pass-through message (EXTRA_TITLE, EXTRA_CONTENT,
// EXTRA_CUSTOM_CONTENT); ACTION_FEEDBACK carries EXTRA_TYPE (one of the TYPE_* values) with
// EXTRA_CODE, EXTRA_TOKEN, EXTRA_TAG, EXTRA_ACTION_TYPE and the message extras as the type needs.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_SET_TAG = 3;
    public static final int TYPE_DELETE_TAG = 4;
    public static final int TYPE_CLICKED = 5;
    public static final int TYPE_SHOWED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_CODE, 0);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
                break;
            case TYPE_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(
                        intent.getLongExtra(EXTRA_ACTION_TYPE, 0L), title, content, custom));
                break;
            case TYPE_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
