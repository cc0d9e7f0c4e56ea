/*
 * Drives third-party sign-in through ShareSDK for QQ, WeChat and Weibo, then exchanges the
 * returned profile for an app account. Each loginBy method shows a toast, clears the platform's
 * stored account, attaches a listener and calls showUser. When authorization completes, the
 * listener pulls the openid, nickname and avatar, plus the unionid for WeChat, and hands them to
 * login. login posts these through UserTask, stores the returned user and token in UserDao, and
 * reports to a MyHandler. It sends what=1 for success, and what=2 with a displayable String for a
 * failure, a cancel or an error.
 */
package com.telderex.life.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telderex.life.app.AppContext;
import com.telderex.life.app.MyException;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.UserModel;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.login.activity.LoginActivity;
import com.telderex.life.ui.login.activity.LoginActivityNew;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LoginDao {
    static{
        // Runs once when the class is first loaded, so ShareSDK is initialized before any loginBy
        // method asks it for a platform.
        ShareSDK.initSDK(AppContext.getInstance());
    }

    /**
     * Starts QQ authorization; the outcome arrives later through the listener callbacks, never as
     * a return value.
     */
    public static void loginByQQ(final MyHandler handler) {
        PopupUtil.toast("QQ登录中...");
        Platform qq = new QQ(AppContext.getInstance());
        Platform plat = ShareSDK.getPlatform(AppContext.getInstance(), QQ.NAME);
        // Drops any account stored for QQ so showUser has to authorize again instead of reusing an
        // earlier session.
        plat.removeAccount();
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Logger.e("Test", arg2.getMessage(), arg2);

                // what=2 with a String obj is the failure shape MyHandler toasts; errors and
                // cancels are both reported this way.
                Message msg = new Message();
                msg.obj = "登录出错";
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                for(Map.Entry<String, Object> entry : arg2.entrySet()){
                    Log.d("Test", entry.getKey()+":"+entry.getValue().toString());
                }

                PlatformDb pt = arg0.getDb();
                String openid = pt.getUserId();
                // QQ supplies no union id here, so an empty string is sent to the server.
                String unionId = "";
                String nickName = pt.getUserName();
                // The avatar comes from the raw profile map returned by the platform, not from
                // PlatformDb.
                String headImg = arg2.get("figureurl_qq_2").toString();
                String strContentInfo = "ID: " + openid + ";\n用户名： " + nickName + ";\n用户头像地址：" + headImg;
                Logger.e("用户资料: " + strContentInfo);

                Logger.e(strContentInfo );

                // Hands off to the server login; the handler receives nothing more until that
                // request answers.
                login(handler, "QQ", openid, unionId, nickName, headImg);

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Message msg = new Message();
                msg.obj = "登录取消";
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        // Passing null requests the authorized user's own profile, which runs authorization first
        // and ends in exactly one of the three callbacks.
        qq.showUser(null);
    }

    /** 登录成功后界面显示 */
    public static class MyHandler extends Handler {
        /**
         * Must be a BaseActivity whenever the user has no phone, because the success case casts it
         * to show the bind dialog.
         */
        final Context activity;
        /**
         * When true, a successful login for a user who already has a phone opens MainActivity.
         */
        private boolean isSetting;

        public MyHandler(Context activity,boolean isSetting) {
            this.activity = activity;
            this.isSetting=isSetting;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The bind-phone dialog takes priority over opening MainActivity; in every success
                // case, any open login screen is closed afterwards.
                case 1:
                    // 成功
                    if (!UserDao.checkUserHasPhone()) {
                        ((BaseActivity) activity).showBindMobileDialog();
                    }else if(isSetting){
                        ActivityUtil.start(activity, MainActivity.class);
                    }
                    // Both login screens are finished through their static instance fields; null
                    // means that screen is not open.
                    if (LoginActivity.instance != null) {
                        LoginActivity.instance.finish();
                    }
                    if (LoginActivityNew.instance != null) {
                        LoginActivityNew.instance.finish();
                    }
                    break;
                case 2:
                    //失败
                    String reason = (String) msg.obj;
                    PopupUtil.toast(reason);
                    break;
                // what=3 only comes from Otherlogin on MyException and is ignored here, so no
                // message is shown.
                case 3:
                    // 异常
                    break;
            }
        }
    }

    public static void loginByWeixin(final MyHandler handler) {
        PopupUtil.toast("微信登录中...");
        Platform wechat = ShareSDK.getPlatform(AppContext.getInstance(), Wechat.NAME);
        // The same platform object is cleared, given the listener and asked for the user.
        wechat.removeAccount();
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Logger.i("Test",arg2.getMessage(),arg2);
                Message msg = new Message();
                msg.obj = "登录出错";
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                for (Map.Entry<String, Object> entry : arg2.entrySet()) {
                    Logger.d("Test", entry.getKey() + ":" + entry.getValue().toString());
                }

                PlatformDb pt = arg0.getDb();
                String openid = pt.getUserId();
                String nickName = pt.getUserName();
                String headImg = arg2.get("headimgurl").toString();
                // The WeChat union id is read from PlatformDb and sent alongside the openid.
                String unionId = pt.get("unionid");

                login(handler, "WEIXIN", openid, unionId, nickName, headImg);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Message msg = new Message();
                msg.obj = "登录取消";
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        wechat.showUser(null);
    }

    /**
     * Blocking variant of login that builds the same form and parses the reply itself. It sends
     * what=1 with the server text on the success code, what=2 with the server text otherwise, and
     * what=3 with the exception message on MyException.
     */
    public void Otherlogin(Handler handler,String platName,String openid,String unionId,String nickName,String headImg){

        // The platform name becomes the app query parameter, e.g. passing WEIXIN ends the URL with
        // app=WEIXIN.
        String url = "http://api.service.example/cactus/customer/tplogin?app=" + platName;
        Map<String, String> map = new HashMap<String, String>();
        map.put("openId", openid);
        map.put("unionId", unionId);
        map.put("nickName", nickName);
        map.put("headImg", headImg);
        map.put("terminal", "Android");
        map.put("jpushCode", UserDao.getRegistrationID());
        map.put("market",AppContext.channel);
        Msg msg = null;
        Message message = new Message();
        try {
            String result = OkHttpUtil.postSyncJson(url, map);
            msg = GsonUtil
                    .fromJson(result, new TypeToken<Msg<UserModel>>() {});
            // Only this exact code counts as success; the user model, id, number and token are
            // stored before what=1 is set.
            if ("000000".equals(msg.getCode())) {
                message.obj = msg.getText();
                UserModel model = (UserModel) msg.getData();
                UserDao.setLoginUserInfo(model);
                UserDao.setUserId(model.getId());
                UserDao.setUserNo(model.no);
                UserDao.setUserToken(model.getToken());
                message.what=1;
            } else {
                message.obj = msg.getText();
                message.what=2;
            }
        } catch (MyException e) {
            Logger.i("Test",e.getMessage(), e);

            message.obj = e.getMessage();
            message.what=3;
        }
        handler.sendMessage(message);
    }

    public static void loginByWeibo(final MyHandler handler) {
        PopupUtil.toast("微博登录中...");
        // A fresh SinaWeibo instance is used for clearing the account, listening and requesting
        // the user.
        SinaWeibo weibo = new SinaWeibo(AppContext.getInstance());
        weibo.removeAccount();
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Logger.i("Test", arg2.getMessage(), arg2);

                Message msg = new Message();
                msg.obj = "登录出错";
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                for (Map.Entry<String, Object> entry : arg2.entrySet()) {
                    Logger.d(entry.getKey() + ":" + entry.getValue().toString());
                }
                Logger.d("name:" + arg0.getDb().getUserName());
                Logger.d("id:" + arg0.getDb().getUserId());
                // Weibo fields are read from the raw profile map; the PlatformDb name and id are
                // only logged.
                String openid = arg2.get("id").toString();
                String nickName = arg2.get("name").toString();
                String desc = arg2.get("description").toString();
                String headImg = arg2.get("profile_image_url").toString();

                String strContentInfo = "ID: " + openid + ";\n用户名： " + nickName
                        + ";\n描述：" + desc + ";\n用户头像地址：" + headImg;
                Logger.i("用户资料: " + strContentInfo);
                Logger.i("Test", "微博：" + strContentInfo);
                // Weibo has no union id, so an empty string is sent.
                login(handler, "WEIBO", openid, "", nickName, headImg);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Message msg = new Message();
                msg.obj = "登录取消";
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        weibo.showUser(null);
    }

    /**
     * Shared by all three platforms. It sends the profile to UserTask under the platform name,
     * together with the push registration id and channel, and turns the callback into handler
     * messages.
     */
    static void login(final Handler handler,
                      String platName, String openid, String unionId, String nickName,
                      String headImg){
        Map<String, String> map = new HashMap<String, String>();
        map.put("openId", openid);
        map.put("unionId", unionId);
        map.put("nickName", nickName);
        map.put("headImg", headImg);
        map.put("terminal", "Android");
        // Device fields added to every request: the push registration id from UserDao and the app
        // channel.
        map.put("jpushCode", UserDao.getRegistrationID());
        map.put("market", AppContext.channel);
        UserTask.getOtherLogin(map, platName, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgSuccess(UserModel userModel) {
                super.onMsgSuccess(userModel);

                try {
                    Message message = new Message();
                    message.obj = "成功";
                    // User info, id, number and token are all stored before the success message is
                    // sent, so they are already in place when MyHandler handles what=1.
                    UserDao.setLoginUserInfo(userModel);
                    UserDao.setUserId(userModel.getId());
                    UserDao.setUserNo(userModel.no);
                    UserDao.setUserToken(userModel.getToken());

                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);

                try {
                    Message message = new Message();
                    // The failure text from the callback becomes the toast that MyHandler shows.
                    message.obj = msg;
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }
        });
    }
}
