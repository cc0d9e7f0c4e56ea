/*
 * Declares four no-argument setup hooks; nothing here fixes the order they run in.
 */
package com.telderex.life.interf;

/**
 * 基类接口 重写父类的这四个方法，用于规范子类继承
 */
public interface BaseViewInterface {

    void initData();

    void initView();

    void requestDataFromNet();

    void initListeners();
}
