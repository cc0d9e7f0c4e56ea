/*
 * BaseActivity subclass that runs a fixed setup sequence each time content is set. The final
 * setContentView overloads call init, which runs initView, initListeners, initData and
 * requestDataFromNet in that order.
 */
package com.telderex.life.base;

import android.os.Bundle;
import android.view.View;

import com.telderex.life.interf.BaseViewInterface;
import com.telderex.life.ui.dialog.DialogControl;

public class BaseNoTitleActivity extends BaseActivity implements View.OnClickListener ,BaseViewInterface,DialogControl {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Declared final so subclasses cannot skip init; calling setContentView twice runs the whole
     * sequence twice.
     */
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    /**
     * Each hook is an empty default here, so only the steps a subclass overrides do anything.
     */
    public void init() {
        initView();//控件实例化
        initListeners();//设置监听
        initData(); //设置数据
        requestDataFromNet();//请求网络
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void requestDataFromNet() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean isStatusTitleTranse(){
        return true;
    }
}
