/*
 * Lets the user link or unlink third-party accounts (WeChat, Weibo, QQ), with one checkbox per
 * platform. When a box is clicked and ends up checked, ShareSDK authorization starts; on
 * completion the platform's user id, name and avatar go to bindAccount. When a box ends up
 * unchecked, cancelBind is called with the platform tag. Both server calls store the returned user
 * in UserDao. The server calls' success, onError2 and onMsgFailure callbacks, and authorization
 * errors and cancels, all end in reflashData, which resets the three boxes from the stored user's
 * bound ids.
 */
package com.telderex.life.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telderex.life.R;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PVTJUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方帐号绑定
 */
public class BindAccountActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // Initializes ShareSDK with the application context before the bind methods create any
        // platform object.
        ShareSDK.initSDK(AppContext.getInstance());
    }

    /**
     * Each box mirrors one bound-platform field of the stored user. Apart from user clicks,
     * reflashData is what sets them.
     */
    CheckBox cbx_weixin, cbx_weibo, cbx_qq;

    @Override
    public void initView() {
        super.initView();
        setTopTxt("帐号绑定");
        cbx_weixin = (CheckBox) findViewById(R.id.cbx_weixin);
        cbx_weibo = (CheckBox) findViewById(R.id.cbx_weibo);
        cbx_qq = (CheckBox) findViewById(R.id.cbx_qq);

        // Runs after the three boxes are found, so the screen opens showing the stored bindings.
        reflashData();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-view report uses the stored user's name. onPageStart and onResume pair with
        // onPageEnd and onPause below.
        PVTJUtil.pv("帐号绑定", UserDao.getLoginUserInfo().getUserName(), "Android");
        MobclickAgent.onPageStart("帐号绑定");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帐号绑定");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        cbx_weixin.setOnClickListener(this);
        cbx_weibo.setOnClickListener(this);
        cbx_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three CheckBoxes are registered, so the cast holds. A CheckBox toggles itself
        // before onClick runs, so isCheck is the state after the click.
        boolean isCheck = ((CheckBox) v).isChecked();
        switch (v.getId()) {

            case R.id.cbx_weixin:
                if (isCheck) {
                    bindWeixin();
                } else {// 取消绑定
                    // The tags WEIXIN, WEIBO and QQ are the same values bindAccount receives as
                    // Os.
                    cancelBind("WEIXIN");
                }
                break;
            case R.id.cbx_weibo:
                if (isCheck) {
                    bindWeibo();
                } else {// 取消绑定
                    cancelBind("WEIBO");
                }
                break;
            case R.id.cbx_qq:
                if (isCheck) {
                    bindQQ();
                } else {// 取消绑定
                    cancelBind("QQ");
                }
                break;
            default:
                break;
        }
    }

    public void bindWeibo() {
        PopupUtil.toast("微博登录中...");
        final SinaWeibo sinaWeibo = new SinaWeibo(AppContext.getInstance());
        // Removes any stored Weibo authorization before showUser, so the user signs in again.
        sinaWeibo.removeAccount();
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                PopupUtil.toast("登录出错");
                reflashData();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                for (Map.Entry<String, Object> ent : res.entrySet()) {
                }
                // For Weibo, all four values come from the returned map. Only id, name and avatar
                // are sent to the server; the description appears only in the log line.
                String id = res.get("id").toString();
                String name = res.get("name").toString();
                String description = res.get("description").toString();
                String profile_image_url = res.get("profile_image_url").toString();
                String profile_url = "ID: " + id + ";\n" + "用户名： " + name + ";\n" + "描述：" + description
                        + ";\n" + "用户头像地址：" + profile_image_url;
                Logger.e("用户资料: " + profile_url);
                bindAccount("WEIBO", id, name, profile_image_url);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                PopupUtil.toast("登录取消");
                reflashData();
            }
        });
        // showUser(null) starts authorization and fetches the signed-in user. Results arrive on
        // the listener set above.
        sinaWeibo.showUser(null);
    }

    public void bindWeixin() {
        PopupUtil.toast("微信登录中...");
        Platform plat = ShareSDK.getPlatform(AppContext.getInstance(), Wechat.NAME);
        plat.removeAccount();
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                PopupUtil.toast("登录出错");
                reflashData();
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                for (Map.Entry<String, Object> ent : res.entrySet()) {
                }
                // For WeChat, the id and name come from the platform's stored auth data, and only
                // the avatar comes from the result map key headimgurl.
                String id = plat.getDb().getUserId();
                String name = plat.getDb().getUserName();
                String profile_image_url = res.get("headimgurl").toString();
                bindAccount("WEIXIN", id, name, profile_image_url);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                PopupUtil.toast("登录取消");
                reflashData();
            }
        });
        plat.showUser(null);
    }

    private void bindQQ() {
        PopupUtil.toast("QQ登录中...");
        // No removeAccount call precedes showUser on this path, so a stored QQ authorization is
        // kept.
        QQ qq = new QQ(AppContext.getInstance());
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                PopupUtil.toast("登录出错");
                reflashData();
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                for (Map.Entry<String, Object> ent : res.entrySet()) {
                }
                String id = plat.getDb().getUserId();
                String name = plat.getDb().getUserName();
                // The QQ avatar is read from key figureurl_qq_2. As with WeChat, the id and name
                // come from the platform's stored data.
                String profile_image_url = res.get("figureurl_qq_2").toString();
                String profile_url = "ID: " + id + ";\n" + "用户名： " + name + ";\n" + "用户头像地址："
                        + profile_image_url;
                System.out.println("用户资料: " + profile_url);
                bindAccount("QQ", id, name, profile_image_url);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                PopupUtil.toast("登录取消");
                reflashData();
            }
        });
        qq.showUser(null);
    }

    /**
     * Os is the platform tag and Open_id the platform's user id. On success, the returned user
     * replaces the stored one, its scan-QR flag is stored too, and then the boxes are redrawn.
     */
    private void bindAccount(String Os, String Open_id, String UserName, String HeadPic) {
        UserTask.bindThirdApp(Os, Open_id, UserName, HeadPic, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgSuccess(UserModel data) {
                super.onMsgSuccess(data);
                UserDao.setLoginUserInfo(data);
                UserDao.setScanQrCode(data.isScanQrCode());
                PopupUtil.toast("绑定成功");
                reflashData();
            }

            @Override
            public void onError2(ReturnStatus rs) {
                super.onError2(rs);
                reflashData();
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                reflashData();
            }
        });
    }

    private void cancelBind(String Os) {
        // Only the platform tag is sent. The returned user is stored and redrawn, so the box stays
        // unchecked only if that platform's id is blank in the response.
        UserTask.cancelBindThirdApp(Os, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgSuccess(UserModel data) {
                super.onMsgSuccess(data);
                UserDao.setLoginUserInfo(data);
                PopupUtil.toast("取消绑定成功");
                reflashData();
            }

            @Override
            public void onError2(ReturnStatus rs) {
                super.onError2(rs);
                reflashData();
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                reflashData();
            }
        });
    }

    /**
     * Maps each platform's bound id to its box: a non-blank id means checked. Running it after the
     * outcomes above undoes a toggle the stored user does not reflect.
     */
    private void reflashData() {
        UserModel user = UserDao.getLoginUserInfo();
        if (StringUtils.isNotBlank(user.getImWeibo())) {
            cbx_weibo.setChecked(true);
        } else {
            cbx_weibo.setChecked(false);
        }
        if (StringUtils.isNotBlank(user.getImQQ())) {
            cbx_qq.setChecked(true);
        } else {
            cbx_qq.setChecked(false);
        }
        if (StringUtils.isNotBlank(user.getImWeixin())) {
            cbx_weixin.setChecked(true);
        } else {
            cbx_weixin.setChecked(false);
        }
    }
}
