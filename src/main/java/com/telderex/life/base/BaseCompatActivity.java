/*
 * AppCompatActivity base that gives screens the same lifecycle wiring as BaseActivity, without the
 * login helpers. onCreate styles the status bar when that is enabled, registers with AppManager
 * and adds a memory callback that empties the image cache, and onDestroy reverses each step.
 * onResume and onPause notify MobclickAgent and XGPushManager, and the DialogControl methods
 * manage one lazily created wait dialog that is dropped when hidden.
 */
package com.telderex.life.base;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telderex.life.R;
import com.telderex.life.app.AppManager;
import com.telderex.life.ui.dialog.CommonToast;
import com.telderex.life.ui.dialog.DialogControl;
import com.telderex.life.ui.dialog.DialogHelper;
import com.telderex.life.ui.dialog.WaitDialog;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 项目基类
 *
 */
public class BaseCompatActivity extends AppCompatActivity implements DialogControl {

    /**
     * Null until the dialog is first shown, and null again after a successful hide; onDestroy
     * relies on hideWaitDialog to dismiss it.
     */
    private WaitDialog _waitDialog;

    protected ImmersionBar mImmersionBar;
    private ComponentCallbacks2 componentCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        AppManager.getAppManager().addActivity(this);

        componentCallbacks = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // With the standard trim levels (RUNNING_MODERATE 5, UI_HIDDEN 20, COMPLETE 80),
                // any call from 5 upward clears the cache, so a UI_HIDDEN call of 20 is handled by
                // this first branch.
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
        // Must be matched by the unregister call in onDestroy, because this callback object refers
        // back to the activity.
        registerComponentCallbacks(componentCallbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterComponentCallbacks(componentCallbacks);
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }
        hideWaitDialog();
        // Removal from AppManager comes last, after the memory callback, the status bar and the
        // dialog are released.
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
        // Resolves the string resource and then delegates; an unknown id fails inside getString
        // before any toast is built.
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
        // Example: with no dialog yet, showWaitDialog(R.string.loading) creates one; a later
        // showWaitDialog("Saving") reuses it and only swaps the message.
        if (_waitDialog == null)
            _waitDialog = DialogHelper.getWaitDialog(this, message);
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
                // If dismiss throws, the exception is printed and the reference is kept, so the
                // next show reuses that same dialog.
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // With fitsSystemWindows(false) the inline note requires a status bar colour, set here to
        // white, with dark status-bar font.
        mImmersionBar.fitsSystemWindows(false) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        Logger.e("----------1");
    }

    protected boolean isImmersionBarEnabled() {
        // Override this to return false and skip the status-bar setup; mImmersionBar then stays
        // null and onDestroy skips destroy.
        return true;
    }
}
