/*
 * Base FragmentActivity that wires shared lifecycle setup into each screen. onCreate styles the
 * status bar when that is enabled, registers the activity with AppManager and adds a memory
 * callback that empties the image cache, and onDestroy undoes each of these steps. onResume and
 * onPause report the screen to MobclickAgent and XGPushManager. DialogControl is served by one
 * lazily created wait dialog, and further helpers open the login screen or show login-related
 * dialogs.
 */
package com.telderex.life.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telderex.life.R;
import com.telderex.life.app.AppManager;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.CommonToast;
import com.telderex.life.ui.dialog.DialogControl;
import com.telderex.life.ui.dialog.DialogHelper;
import com.telderex.life.ui.dialog.OtherLoginDialog;
import com.telderex.life.ui.dialog.ReLoginDialog;
import com.telderex.life.ui.dialog.WaitDialog;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements DialogControl {
    /**
     * Created on the first showWaitDialog call and reset to null by a successful hideWaitDialog,
     * so this field holds at most one dialog at a time.
     */
    private WaitDialog _waitDialog;
    private OtherLoginDialog otherLoginDialog;

    protected ImmersionBar mImmersionBar;
    private ComponentCallbacks2 componentCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns false here leaves mImmersionBar null, and onDestroy checks for
        // that before calling destroy.
        if(isImmersionBarEnabled()){
            initImmersionBar();
        }
        AppManager.getAppManager().addActivity(this);
        componentCallbacks = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // TRIM_MEMORY_RUNNING_MODERATE (5) is the lowest trim level, so any level from it
                // upward clears the cache here, including UI_HIDDEN (20) and BACKGROUND (40).
                if (level >= TRIM_MEMORY_RUNNING_MODERATE) {
                    LoadImageViewUtils.clearCache();
                } else if (level == TRIM_MEMORY_UI_HIDDEN) {
                    // 这个时候回收内存，当退到后台清理资源
                    LoadImageViewUtils.clearCache();
                }

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                // 很明显，到了最极端的低内存状态
                LoadImageViewUtils.clearCache();
            }
        };
        registerComponentCallbacks(componentCallbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous callback holds this activity, so it must be unregistered; left registered,
        // it would keep the destroyed activity reachable.
        unregisterComponentCallbacks(componentCallbacks);
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }
        hideWaitDialog();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        XGPushManager.onActivityStarted(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 带图片的toast提示
     *
     * @param messageId
     * @param messageIc
     * @param layoutGravity
     */
    public void showToast(int messageId, int messageIc, int layoutGravity) {
        showToast(this.getString(messageId), messageIc, layoutGravity);
    }

    /**
     * 带图片的toast提示
     *
     * @param message
     * @param messageIc
     * @param layoutGravity
     */
    public void showToast(String message, int messageIc, int layoutGravity) {
        CommonToast toast = new CommonToast(this);
        toast.setMessage(message);
        toast.setMessageIc(messageIc);
        toast.setLayoutGravity(layoutGravity);
        toast.show();
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // The dialog is built with the first message only. Later calls reuse it and just replace
        // the text, so showWaitDialog("A") then showWaitDialog("B") shows one dialog reading B.
        if (_waitDialog == null)
            _waitDialog = DialogHelper.getWaitDialog(this, message);
        // Guards against a null result from DialogHelper; in that case nothing is shown and null
        // is returned.
        if (_waitDialog != null) {
            _waitDialog.setMessage(message);
            _waitDialog.show();
        }

        return _waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (_waitDialog != null) {
            try {
                _waitDialog.dismiss();
                // The field is cleared only after dismiss succeeds. If dismiss throws, the old
                // dialog stays in the field and the error is only printed.
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoginAppDialog() {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    public void showOtherLoginDialog() {
        // Built once on first use and kept for the activity's life, so repeated calls show the
        // same dialog instance.
        if(otherLoginDialog == null){
            otherLoginDialog = new OtherLoginDialog(this);
        }
        otherLoginDialog.show();
    }

    public void showBindMobileDialog() {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        // Opens the same login screen as showLoginAppDialog, adding the extra "type" with value 2
        // for that screen to read.
        intent.putExtra("type",2);
        startActivity(intent);
    }

    public void showreLoginDialog() {
        // The dialog is attached to whatever activity AppManager reports as current, which need
        // not be this one, and a new dialog is built on each call.
        Activity activity = AppManager.getAppManager().currentActivity();
        ReLoginDialog reLoginDialog = new ReLoginDialog(activity);
        reLoginDialog.setOnQuickOptionformClickListener(new ReLoginDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int i) {
                showLoginAppDialog();
            }
        });
        Logger.e("我被调用了show");
        reLoginDialog.show();
    }


    protected void initImmersionBar() {
            //在BaseActivity里初始化
            mImmersionBar = ImmersionBar.with(this);
            // Sets a white status bar with dark status-bar font, passing 0.2f as the second
            // argument, and does not fit the content to system windows.
            mImmersionBar.fitsSystemWindows(false) //使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        Logger.e("----------1");
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
