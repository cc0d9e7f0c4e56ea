/*
 * Carries one where string set by the constructor and returned unchanged by getWhere.
 */
package com.telderex.life.eventbus;

/**
 * 请求显示业务引导弹窗
 */
public class ShowGuidViewEvent {

    private String where;
    public ShowGuidViewEvent(String where){
        this.where = where;
    }

    public String getWhere() {
        return where;
    }
}
