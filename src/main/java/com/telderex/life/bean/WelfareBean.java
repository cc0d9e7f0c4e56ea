/*
 * Holds a list of WelfareListBean entries and a contact string; the list field is exposed under
 * the accessor names getWelfareListBeans and setWelfareListBeans rather than getList.
 */
package com.telderex.life.bean;

import java.util.List;

public class WelfareBean {
    private List<WelfareListBean> list;
    private String contactUs;

    public List<WelfareListBean> getWelfareListBeans() {
        return list;
    }

    public void setWelfareListBeans(List<WelfareListBean> welfareListBeans) {
        this.list = welfareListBeans;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }
}
