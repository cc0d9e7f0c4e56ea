/*
 * Carries six string fields for one share action, all public and null until assigned.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class GroupBuyShareBean implements Serializable {
    public String icon;
    public String caption;
    public String details;
    public String imgHref;
    public String message;
    public String urlLink;
}
