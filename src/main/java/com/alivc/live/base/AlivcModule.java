/*
 * Names the four SDK modules, each with a short string name and a negative code from -2001 to
 * -2004. AlivcError stores that code as the tag of each error it builds.
 */
package com.alivc.live.base;

import com.alivc.DoNotProguard;

@DoNotProguard
public enum AlivcModule {

    @DoNotProguard ModulePlayer("player", -2001),        //播放
    @DoNotProguard ModulePusher("pusher", -2002),        //推流
    @DoNotProguard ModuleIM("im", -2003),                //IM
    @DoNotProguard ModuleRoom("room", -2004);            //房间

    private String mModuleName;
    private int mModuleCode;

    @DoNotProguard
    AlivcModule(String module, int code) {
        mModuleName = module;
        mModuleCode = code;
    }

    @DoNotProguard
    public String getModule() {
        return mModuleName;
    }

    @DoNotProguard
    public int getModuleCode() {
        return mModuleCode;
    }
}
