/*
 * Dispatches push broadcasts by action string. Registration, notification-received, rich-push and
 * connection actions are only logged; a custom message goes to processCustomMessage, which
 * republishes it on EventBus, and an opened notification goes to jumpTo, which picks a screen from
 * the payload's type field. Any exception thrown while handling an opened notification falls back
 * to starting StartActivity, so a bad payload still opens the app. asString turns parsed map
 * values into strings so numeric and string JSON values compare alike.
 */
package com.telderex.life.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telderex.life.StartActivity;
import com.telderex.life.eventbus.IMChatEvent;
import com.telderex.life.eventbus.ReceiverMainEvent;
import com.telderex.life.mainbean.PushBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.ActivityAppraiseActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.shop.activity.IntergralActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.Map;

/*
 * 极光推送的广播接收者。
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // This call sits outside any try block, so an exception while parsing the message does
            // not lead to the StartActivity fallback.
            processCustomMessage(intent, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//用户点击了通知
            Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The try covers jumpTo as a whole: a failed parse, a null payload or a non-numeric
            // assignment id lands in the catch, which opens StartActivity instead.
            try {
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                jumpTo(context, intent, extras);
                Logger.e(TAG, "[MyReceiver] extras:" + extras);
            } catch (Exception e) {
                Logger.d(TAG, "[MyReceiver] " + Log.getStackTraceString(e));
                // setFlags replaces any existing flags rather than adding, leaving only
                // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
                // non-activity context.
                Intent intent1 = new Intent(context, StartActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //通知栏的跳转
    private void jumpTo(Context context, Intent intent, String extras) {
        // Parsed fresh from the notification's extra JSON; if the parse yields null, the first
        // field read throws and onReceive's catch opens StartActivity.
        PushBean pushExtras = GsonUtil.fromJson(extras, new TypeToken<PushBean>() {
        });
        // Types other than 3, 5, 6, 7, 8, 9 and 10 match no branch below and open nothing.
        String type = pushExtras.type;
        String trainClassId = pushExtras.trainClassId;
        String jumpParam = pushExtras.jumpParam;
        String assignmentId = pushExtras.assignmentId;

        String typeFourJumpTitle = pushExtras.typeFourJumpTitle;
        String typeFourJumpType = pushExtras.typeFourJumpType;
        String typeFourJumpUrl = pushExtras.typeFourJumpUrl;

        String typeThreeJumpType = pushExtras.typeThreeJumpType;
        // Type "3" opens a goods page with jumpParam as the goods id; typeThreeJumpType "1" adds
        // the string extra JF "1".
        if ("3".equals(type)) {
            Intent intent1 = new Intent(context, ShopProductActivity.class);
            intent1.putExtra("GOODID", jumpParam);
            intent1.putExtra("isUri", true);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ("1".equals(typeThreeJumpType)) {
                intent1.putExtra("JF", "1");
            }
            context.startActivity(intent1);
        } else if ("5".equals(type)) {
            Intent intent1 = new Intent(context, IntergralActivity.class);
            intent1.putExtra("isUri", true);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else if ("6".equals(type)) {
            // Type "6" puts JF as the int 3, unlike the string JF used for type "3", so it must be
            // read back as an int.
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.putExtra("JF", 3);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else if ("7".equals(type)) {
            Intent intent1 = new Intent(context, StartActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else if ("8".equals(type)) { //活动评审
            // Type "8" retargets the received intent instead of building a new one, so every push
            // extra it carries travels on to ActivityAppraiseActivity along with trainClassId.
            intent.setClass(context, ActivityAppraiseActivity.class);
            intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("trainClassId", StringUtils.getString(trainClassId));
            context.startActivity(intent);
        } else if ("9".equals(type)) {   //直播
            String data = pushExtras.data;
            // Type "9" needs a data JSON string; blank data opens nothing.
            if (StringUtils.isNotBlank(data)) {
                Map<String, Object> getVozMap = GsonUtil.fromJson(data, new TypeToken<Map<String, Object>>() {
                });
                final String liveid = asString(getVozMap.get("liveId"));
                String status = asString(getVozMap.get("status"));
                // Matches status sent either as the string "2" or the number 2, since asString
                // renders 2.0 as "2".
                boolean status2 = status.equals("2");
                if (status2) {   //状态为2时不跳转
                    return;
                }
                // Signed-out users get no screen and no request; for a signed-in user only the
                // liveSafety success callback decides between opening ShareLiveActivity and
                // showing the toast.
                if (UserDao.checkUserIsLogin()) {
                    MainPageTask.liveSafety(StringUtils.getString(liveid), new ApiCallBack2<Map<String, Object>>() {
                        @Override
                        public void onMsgSuccess(Map<String, Object> map) {
                            super.onMsgSuccess(map);
                            if (map != null) {
                                // Precondition: the map holds isPass as a Boolean; a missing entry
                                // throws when unboxed.
                                boolean isPass = (boolean) map.get("isPass");
                                if (isPass) {
                                    Intent intent = new Intent(context, ShareLiveActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("liveId", StringUtils.getString(liveid));
                                    context.startActivity(intent);

                                } else {
                                    PopupUtil.toast("本功能仅限社员");
                                }
                            }
                        }
                    });
                }
            }
        } else if ("10".equals(type)) {//作业详情
            // A blank assignment id opens nothing; a non-numeric id makes parseInt throw, which
            // reaches onReceive's catch and opens StartActivity.
            if (StringUtils.isNotBlank(assignmentId)) {
                Intent intent1 = new Intent(context, HomeworkDetailActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("id", Integer.parseInt(assignmentId));
                context.startActivity(intent1);
            }
        }
    }

    /**
     * Builds a log listing of every extra; the notification id is read as int and the connection
     * flag as boolean because Bundle.getString returns null for values of other types.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //通过EventBus转发自定义消息
    private void processCustomMessage(Intent intent, Bundle bundle) {
        final String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
        PushBean pushExtras = GsonUtil.fromJson(jsonStr, new TypeToken<PushBean>() {
        });
        Logger.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        // A null parse result posts nothing.
        if (pushExtras != null) {
            String jPushType = pushExtras.jPushType;
            if ("message".equals(jPushType)) {//来新消息啦
                IMChatEvent iMChatEvent = new IMChatEvent(pushExtras);
                EventBus.getDefault().post(iMChatEvent);
            }
            // Checked independently of jPushType, so one payload can post both an IMChatEvent and
            // a ReceiverMainEvent.
            String type = pushExtras.type;
            if ("9".equals(type)) {//直播
                String data = pushExtras.data;
                if (StringUtils.isNotBlank(data)) {
                    Map<String, Object> getVozMap = GsonUtil.fromJson(data, new TypeToken<Map<String, Object>>() {
                    });
                    // Values from the map are converted to String; whole numbers lose the ".0".
                    String liveid = asString(getVozMap.get("liveId"));
                    String title = asString(getVozMap.get("title"));
                    String status = asString(getVozMap.get("status"));
                    // Passes status, live id and title in that constructor order; any missing key
                    // arrives as null.
                    EventBus.getDefault().post(new ReceiverMainEvent(status, liveid, title));
                }
            }
        }
    }

    /**
     * Converts a parsed map value to text. Numbers with no fractional part print as whole numbers:
     * 12345.0 gives "12345", while 2.5 fails the rint check and gives "2.5". NaN never equals its
     * own rint and infinities are excluded, so they fall through to String.valueOf as "NaN" or
     * "Infinity". Whole values beyond long range are clamped by longValue, so 1e20 prints as
     * "9223372036854775807". Null stays null and non-numbers use String.valueOf.
     */
    private static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf(((Number) value).longValue());
            }
        }
        return String.valueOf(value);
    }

}
