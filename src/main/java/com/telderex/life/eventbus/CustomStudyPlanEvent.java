/*
 * Carries two independent flags, group and single-lesson customisation, both set together by the
 * only constructor.
 */
package com.telderex.life.eventbus;

/**
 * 定制单节学习计划事件
 */
public class CustomStudyPlanEvent {
    private boolean groupCustom = false;//团报学员定制
    private boolean singleCustom = false;//单节课学员定制
    /**
     * Neither flag excludes the other, so a caller may set both, one or neither.
     */
    public CustomStudyPlanEvent(boolean groupCustom, boolean singleCustom){
        this.groupCustom = groupCustom;
        this.singleCustom = singleCustom;
    }

    public boolean groupCustom() {
        return groupCustom;
    }

    public boolean singleCustom() {
        return singleCustom;
    }
}
