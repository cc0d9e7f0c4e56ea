/*
 * Read-only record of one evaluation: its author's head image and name, the evaluation text and
 * date, and attached image URLs. Nothing in this class sets the fields, so any of them, the URL
 * list included, can be null.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class ActApply implements Serializable {

    private List<String> imageUrlList;
    private String customerHead;
    private String customerName;
    private String evaluateContent;
    private String evaluateDate;

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getCustomerHead() {
        return customerHead;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }
}
