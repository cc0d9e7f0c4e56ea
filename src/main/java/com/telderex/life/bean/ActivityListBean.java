/*
 * Public-field row of an activity list: title, next title, area, square image, start time and week
 * text, and discount price.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class ActivityListBean implements Serializable {

    public String area;
    public String nextTitle;
    public String squareImg;
    public String startTimestamp;
    public String startWeekstamp;
    public String title;
    public int discountPrice;
}
