/*
 * Declares two hooks for implementers: view setup given a View, and data setup.
 */
package com.telderex.life.interf;

import android.view.View;

public interface BaseFragmentInterface {

    /**
     * 初始化布局
     */
    void initView(View view);

    /**
     * 初始化数据
     */
    void initData();
}
