/*
 * Base support Fragment that styles the status bar with ImmersionBar once its view exists,
 * reapplies that style each time the fragment is shown again, and releases it in onDestroy. It
 * keeps the inflater from onCreateView for inflateView. Wait-dialog requests are forwarded to the
 * host activity when that activity implements DialogControl. It also clears the image cache under
 * memory pressure and supplies empty defaults for its setup hooks.
 */
package com.telderex.life.base;

import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.app.AppContext;
import com.telderex.life.interf.BaseFragmentInterface;
import com.telderex.life.ui.dialog.DialogControl;
import com.telderex.life.ui.dialog.WaitDialog;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.gyf.barlibrary.ImmersionBar;

public class BaseFragment extends Fragment implements ComponentCallbacks2,View.OnClickListener ,BaseFragmentInterface{
    View view;
    /**
     * Set only in onCreateView, so inflateView works only after that call.
     */
    protected LayoutInflater mInflater;


    protected ImmersionBar mImmersionBar;

    public AppContext getApplication() {
        // Needs an attached fragment and an AppContext application; otherwise getActivity returns
        // null or the cast fails.
        return (AppContext) getActivity().getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isImmersionBarEnabled()){
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mImmersionBar != null){
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("hidden:" + hidden);
        if(!hidden && mImmersionBar != null){
            // Reapplies the style when a fragment switched in with show/hide becomes visible
            // again, so its own status-bar look is restored.
            mImmersionBar.init();
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected View inflateView(int resId) {
        // Passing a null root means the layout's root LayoutParams are not applied against any
        // parent.
        return mInflater.inflate(resId, null);
    }

    //通知activity隐藏 waitdialog
    protected void hideWaitDialog(){
        FragmentActivity aty = getActivity();
        // A detached fragment has no activity, and null fails instanceof, so the call is simply
        // skipped.
        if(aty instanceof DialogControl){
            ((DialogControl) aty).hideWaitDialog();
        }
    }
    //通知activity显示 waitdialog
    protected WaitDialog showWaitDialog(){
        return showWaitDialog(R.string.loading);
    }
    protected WaitDialog showWaitDialog(int resid){
        FragmentActivity aty = getActivity();
        if(aty instanceof DialogControl){
            return ((DialogControl) aty).showWaitDialog(resid);
        }
        // Returned when the host cannot show dialogs, so callers must handle null.
        return null;
    }

    protected WaitDialog showWaitDialog(String text){
        FragmentActivity aty = getActivity();
        if(aty instanceof DialogControl){
            return ((DialogControl) aty).showWaitDialog(text);
        }
        return null;
    }
    @Override
    public void onTrimMemory(int level) {
        // The threshold here is TRIM_MEMORY_MODERATE (60). UI_HIDDEN (20) and levels 60 and up
        // clear the cache, while BACKGROUND (40) or RUNNING_LOW (10) leave it.
        if (level >= TRIM_MEMORY_MODERATE) {
            LoadImageViewUtils.clearCache();
        } else if (level == TRIM_MEMORY_UI_HIDDEN) {
            // 这个时候回收内存，当退到后台清理资源
            LoadImageViewUtils.clearCache();
        }

    }

    @Override
    public void onLowMemory() {
        // 很明显，到了最极端的低内存状态
        LoadImageViewUtils.clearCache();
        super.onLowMemory();
    }

    public int getLayoutId() {
        // Returns 0 unless overridden.
        return 0;
    }

    public void initLisenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

    }

    protected void initImmersionBar() {
            mImmersionBar = ImmersionBar.with(this);
            // Uses the same white status bar with dark font as the activities, and also turns off
            // navigation-bar handling on KitKat.
            mImmersionBar.fitsSystemWindows(false)//使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        Logger.e("initImmersionBar   ---   走了");
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
