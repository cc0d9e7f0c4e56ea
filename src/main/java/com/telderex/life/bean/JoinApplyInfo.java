/*
 * Read-only record of one join request: customerHead and customerName strings and an int joinId,
 * with no setters.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class JoinApplyInfo implements Serializable {

    private String customerHead;
    private String customerName;
    private int joinId;

    public String getCustomerHead() {
        return customerHead;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getJoinId() {
        return joinId;
    }
}
